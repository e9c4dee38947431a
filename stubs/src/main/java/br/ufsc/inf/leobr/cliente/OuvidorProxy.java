package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the network game client library: what the Proxy tells its listeners.
 */
public interface OuvidorProxy {

	/** A match started; posicao is this player's position in it, from 1. */
	void iniciarNovaPartida(Integer posicao);

	void receberMensagem(String msg);

	/** The match asked for could not start. */
	void tratarPartidaNaoIniciada(String message);

	/** Another player left the match. */
	void finalizarPartidaComErro(String message);

	/** The connection to the server was lost. */
	void tratarConexaoPerdida();

	void receberJogada(Jogada jogada);
}
