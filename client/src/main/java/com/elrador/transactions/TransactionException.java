package com.elrador.transactions;

/**
 * Thrown by an operation that aborts: TransactionalOperation.start() keeps its stored record, so
 * the operation runs again on the next start.
 */
public class TransactionException extends Exception {
    /**
     * Fixed because exceptions are serializable; it keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    public TransactionException() {
        super();
    }
}
