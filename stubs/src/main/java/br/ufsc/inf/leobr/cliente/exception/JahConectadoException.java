package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the network game client library: thrown when the player is connected already.
 */
public class JahConectadoException extends Exception {

	private static final long serialVersionUID = 1L;
}
