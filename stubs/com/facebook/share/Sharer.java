// Stand-in for Facebook's Sharer: Result is what a stand-in share reports on success.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
