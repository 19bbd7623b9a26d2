package com.elrador.app.component;

/**
 * Thrown by a component that asks the program to stop.
 */
public class ShutdownRequest extends ComponentException {
    private static final long serialVersionUID = 1L;

    /**
     * A ComponentException subclass, so startup() can throw it without another throws clause.
     */
    public ShutdownRequest(String message) {
        super(message);
    }
}
