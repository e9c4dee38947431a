package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the network game client library: thrown when no server answers at that address.
 */
public class NaoPossivelConectarException extends Exception {

	private static final long serialVersionUID = 1L;
}
