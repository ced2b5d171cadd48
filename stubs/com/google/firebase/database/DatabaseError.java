// Replacement for the Firebase Realtime Database DatabaseError; the in-memory database never fails
// a read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
