package com.rscja.deviceapi.exception;

/**
 * A module that cannot be set up.
 */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
