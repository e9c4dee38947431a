package br.ufsc.inf.leobr.cliente.exception;

/**
 * Stand-in for the network game client library: thrown when multiplayer.properties is missing from the working directory or has no port.
 */
public class ArquivoMultiplayerException extends Exception {

	private static final long serialVersionUID = 1L;
}
