package com.elrador.exceptions;

/**
 * Indicates that an operation performed on RemoteFile did not happen because
 * the current state of the file prevented it from being performed.
 * 
 * This is not an error, and this kind of behaviour is explicitly expected.
 * 
 */
public class NotAppliedException extends Exception {

}
