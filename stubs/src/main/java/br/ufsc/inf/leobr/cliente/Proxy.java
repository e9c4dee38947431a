package br.ufsc.inf.leobr.cliente;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

/**
 * Stand-in for the network game client library: a connection to the relay server stand-in
 * (relay.RelayServer) on the port that multiplayer.properties, in the working directory, gives.
 * What the server sends reaches the listeners from a reader thread.
 *
 * Each message is a name (writeUTF) and its fields. To the server: the player's name once, then
 * START players, MOVE bytes or END. From the server: START position names, NOT_STARTED text,
 * MOVE bytes or END text.
 */
public class Proxy {

	private static Proxy instance;

	private final List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<OuvidorProxy>();
	private Socket socket;
	private DataOutputStream out;
	/** The names of the match's players by position, null outside a match. */
	private volatile String[] nomes;

	/** The program's one connection. */
	public static synchronized Proxy getInstance() {
		if (instance == null)
			instance = new Proxy();
		return instance;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		ouvintes.add(ouvinte);
	}

	public synchronized void conectar(String servidor, String nome)
			throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException {
		if (socket != null)
			throw new JahConectadoException();
		int porta;
		try (InputStream arquivo = new FileInputStream("multiplayer.properties")) {
			Properties properties = new Properties();
			properties.load(arquivo);
			porta = Integer.parseInt(properties.getProperty("port"));
		} catch (IOException | NumberFormatException e) {
			throw new ArquivoMultiplayerException();
		}
		Socket conexao;
		DataInputStream entrada;
		try {
			conexao = new Socket(servidor, porta);
			entrada = new DataInputStream(conexao.getInputStream());
			out = new DataOutputStream(new BufferedOutputStream(conexao.getOutputStream()));
			out.writeUTF(nome);
			out.flush();
		} catch (IOException e) {
			throw new NaoPossivelConectarException();
		}
		socket = conexao;
		Thread leitor = new Thread(() -> ler(conexao, entrada), "Proxy " + nome);
		leitor.setDaemon(true);
		leitor.start();
	}

	public synchronized void desconectar() throws NaoConectadoException {
		if (socket == null)
			throw new NaoConectadoException();
		try {
			socket.close();
		} catch (IOException e) {
		}
		socket = null;
		nomes = null;
	}

	/** Asks the server for a match of that many players, this one at position 1. */
	public synchronized void iniciarPartida(Integer jogadores) throws NaoConectadoException {
		if (socket == null)
			throw new NaoConectadoException();
		try {
			out.writeUTF("START");
			out.writeInt(jogadores);
			out.flush();
		} catch (IOException e) {
			// The reader thread reports the lost connection.
		}
	}

	public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (nomes == null)
			throw new NaoJogandoException();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream objeto = new ObjectOutputStream(bytes)) {
				objeto.writeObject(jogada);
			}
			out.writeUTF("MOVE");
			out.writeInt(bytes.size());
			bytes.writeTo(out);
			out.flush();
		} catch (IOException e) {
		}
	}

	public synchronized void finalizarPartida() throws NaoConectadoException, NaoJogandoException {
		if (socket == null)
			throw new NaoConectadoException();
		if (nomes == null)
			throw new NaoJogandoException();
		nomes = null;
		try {
			out.writeUTF("END");
			out.flush();
		} catch (IOException e) {
		}
	}

	/** The name of the player at that position of the match, from 1. */
	public String obterNomeAdversario(Integer posicao) {
		return nomes[posicao - 1];
	}

	private void ler(Socket conexao, DataInputStream entrada) {
		try {
			while (true) {
				String tipo = entrada.readUTF();
				if (tipo.equals("START")) {
					int posicao = entrada.readInt();
					String[] lidos = new String[entrada.readInt()];
					for (int i = 0; i < lidos.length; i++)
						lidos[i] = entrada.readUTF();
					nomes = lidos;
					for (OuvidorProxy ouvinte : ouvintes)
						ouvinte.iniciarNovaPartida(posicao);
				} else if (tipo.equals("NOT_STARTED")) {
					String mensagem = entrada.readUTF();
					for (OuvidorProxy ouvinte : ouvintes)
						ouvinte.tratarPartidaNaoIniciada(mensagem);
				} else if (tipo.equals("MOVE")) {
					byte[] bytes = new byte[entrada.readInt()];
					entrada.readFully(bytes);
					Jogada jogada = (Jogada) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
					for (OuvidorProxy ouvinte : ouvintes)
						ouvinte.receberJogada(jogada);
				} else if (tipo.equals("END")) {
					String mensagem = entrada.readUTF();
					nomes = null;
					for (OuvidorProxy ouvinte : ouvintes)
						ouvinte.finalizarPartidaComErro(mensagem);
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			synchronized (this) {
				// A connection that desconectar closed is no loss.
				if (socket != conexao)
					return;
				socket = null;
				nomes = null;
			}
			try {
				conexao.close();
			} catch (IOException e1) {
			}
			for (OuvidorProxy ouvinte : ouvintes)
				ouvinte.tratarConexaoPerdida();
		}
	}
}
