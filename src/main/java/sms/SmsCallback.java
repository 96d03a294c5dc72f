package sms;

/**
 * A receiver that catches the verification-code SMS while the code screen waits for it.
 */
public interface SmsCallback {
}
