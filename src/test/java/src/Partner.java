package src;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

/** The other player: a second connection through the client library, noting what reaches it. */
class Partner implements OuvidorProxy {

	final Proxy proxy = new Proxy();
	/**
	 * Listener calls arrive on the Proxy's reader thread. The queue hands them to the test thread.
	 */
	final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	/**
	 * Written by the reader thread and read by the test thread.
	 */
	volatile int position;

	Partner(String name) throws Exception {
		// The listener is added before connecting, so no event is missed.
		proxy.addOuvinte(this);
		proxy.conectar("localhost", name);
	}

	/** The next move or match end that reached this player, as "TYPE information" or "END". */
	String next() throws InterruptedException {
		// Null if nothing arrives within 5 seconds. received.poll() checks at once that nothing
		// came.
		return received.poll(5, TimeUnit.SECONDS);
	}

	void send(String type, String information) throws Exception {
		proxy.enviaJogada(new Information(type, information));
	}

	public void iniciarNovaPartida(Integer position) {
		this.position = position;
	}

	public void receberJogada(Jogada jogada) {
		// Only Information objects are sent in this game.
		Information information = (Information) jogada;
		received.add(information.getType() + " " + information.getInformation());
	}

	public void finalizarPartidaComErro(String message) {
		// The text is dropped. Only the fact that the match ended is noted.
		received.add("END");
	}

	public void receberMensagem(String msg) {
	}

	public void tratarPartidaNaoIniciada(String message) {
	}

	public void tratarConexaoPerdida() {
	}
}
