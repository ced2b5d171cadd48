#!/usr/bin/env bash
# Starts the app as Android would (the manifest's launcher activity, under Robolectric), lets it
# settle and saves a picture of the screen; prints the picture's path.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/test.sh -q -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false
echo "$PWD/target/start.png"
