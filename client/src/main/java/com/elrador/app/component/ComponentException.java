package com.elrador.app.component;

/**
 * A component failed to start or stop. Application logs it and goes on with the next component.
 */
public class ComponentException extends Exception {
    private static final long serialVersionUID = 1L;

    public ComponentException(Exception cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses such as ShutdownRequest are built from a bare message.
     */
    protected ComponentException(String message) {
        super(message);
    }
}
