/*
 * Links the game to the NetGames Proxy by registering itself as its listener. It wraps connect,
 * disconnect, start and send calls, turning exceptions into status codes or ignoring them. On
 * callbacks it updates GameManager's state and the PlayerScreen. setPlayerScreen must be called
 * before a match begins. Moves travel as Information objects typed "MSG" for chat or "PUZZLE" for
 * puzzle moves.
 */
package src;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

public class NetGamesInterface implements OuvidorProxy {

	private static final long serialVersionUID = 1L;
	protected Proxy proxy;
	protected boolean connect = false;

	protected PlayerScreen playerscreen;

	protected String player2;

	public NetGamesInterface() {
		proxy = Proxy.getInstance();
		proxy.addOuvinte(this);
	}

	@Override
	public void iniciarNovaPartida(Integer jogador) {
		String nomeAdversario1 = proxy.obterNomeAdversario(1);
		String nomeAdversario2 = proxy.obterNomeAdversario(2);

		boolean myTurn = false;

		// For player 2 the names swap and it gets the first turn; player2 then holds the name at
		// position 1 instead of position 2.
		if(jogador.equals(2)){
			nomeAdversario1 = proxy.obterNomeAdversario(2);
			nomeAdversario2 = proxy.obterNomeAdversario(1);
			myTurn = true;
		}

		this.player2 = nomeAdversario2;

		playerscreen.startGame(nomeAdversario1, myTurn);
		// State 1 makes the timer show the player screen on its next tick.
		GameManager.setGameState(1);

	}

	@Override
	public void receberMensagem(String message) {
	}

	@Override
	public void tratarPartidaNaoIniciada(String message) {
	}

	@Override
	public void finalizarPartidaComErro(String message) {
		GameManager.setGameState(0);
	}


	@Override
	public void tratarConexaoPerdida() {}

	public void receberJogada(Jogada jogada) {
		Information msg = (Information)jogada;

		// Types other than "MSG" and "PUZZLE" are ignored.
		if(msg.getType().equals("MSG")) {
			String newMsg = prepareMsg(msg.getInformation());
			playerscreen.getChat().updateChatRead(newMsg);
		}

		else if(msg.getType().equals("PUZZLE")) {
			playerscreen.resiveMove(msg.getInformation());
		}

	}

	public String prepareMsg(String str) {

		// The opponent's name is stored at match start, so received chat lines get the same
		// "name:" format as local ones.
		return player2 + ":" + "\n" + str;
	}


	public void setPlayerScreen(PlayerScreen p) {
		this.playerscreen = p;
	}


	public boolean getConnect() {
		return connect;
	}

	// 0: connect
	// 1: user ja conectado
	// 2: nao possivel conectar
	// 3: erro multiplayer
	public int connect(String endereco, String nome) {
		try {
			proxy.conectar(endereco, nome);
		}
		catch (JahConectadoException j) {
			return 1;
		}
		catch (NaoPossivelConectarException e) {
			return 2;
		}
		catch (ArquivoMultiplayerException e) {
			return 3;
		}
		// The connected flag is set only when conectar raises none of the caught exceptions.
		connect = true;
		return 0;
	}

	// 0: desconectado
	// -1: user nao conectado
	public int disconnect(){
		try{
			// A running match is ended first, which also returns the state to 0.
			if(GameManager.getGameState() == 1){
				closeMatch();
			}
			proxy.desconectar();
		}
		catch(NaoConectadoException e){
			return -1;
		}
		connect = false;
		return 0;
	}

	public void startMatch() {
		try {
			// The argument asks the server for a two-player match; when not connected, the request
			// is silently dropped.
			proxy.iniciarPartida(2);
		}
		catch (NaoConectadoException e){
		}
	}

	public void sendInformation(Information msg){
		try{
			// When no match is running, the move is silently discarded.
			proxy.enviaJogada(msg);
		}
		catch (NaoJogandoException e){}
	}

	public void closeMatch() {
		try {
			proxy.finalizarPartida();
			// The state is reset only if finalizarPartida succeeds.
			GameManager.setGameState(0);
		}
		catch (NaoConectadoException e){
		}
		catch (NaoJogandoException e){
		}
	}

}
