package relay;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the game's relay server: keeps the connected players, starts matches among them
 * and passes each move on to the other players of its match. It listens on the port that
 * multiplayer.properties, in the working directory, gives; the messages are the ones the client
 * library stand-in (br.ufsc.inf.leobr.cliente.Proxy) describes.
 */
public class RelayServer {

	private static class Player {
		String name;
		DataOutputStream out;
		List<Player> match;
	}

	private static final List<Player> players = new ArrayList<Player>();

	public static void main(String[] args) throws IOException {
		Properties properties = new Properties();
		try (InputStream file = new FileInputStream("multiplayer.properties")) {
			properties.load(file);
		}
		ServerSocket server = new ServerSocket(Integer.parseInt(properties.getProperty("port")));
		System.out.println("Relay server listening on port " + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		Player player = new Player();
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			player.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			player.name = in.readUTF();
			synchronized (players) {
				players.add(player);
			}
			while (true) {
				String type = in.readUTF();
				if (type.equals("START")) {
					int size = in.readInt();
					synchronized (players) {
						start(player, size);
					}
				} else if (type.equals("MOVE")) {
					byte[] move = new byte[in.readInt()];
					in.readFully(move);
					synchronized (players) {
						for (Player other : others(player))
							send(other, "MOVE", move.length, move);
					}
				} else if (type.equals("END")) {
					synchronized (players) {
						end(player);
					}
				}
			}
		} catch (IOException e) {
			synchronized (players) {
				players.remove(player);
				end(player);
			}
		}
	}

	/** Ends any match the player is in, then starts one with the next free players. */
	private static void start(Player player, int size) {
		end(player);
		List<Player> match = new ArrayList<Player>();
		match.add(player);
		for (Player other : players)
			if (other.match == null && other != player && match.size() < size)
				match.add(other);
		if (match.size() < size) {
			send(player, "NOT_STARTED", "Not enough free players connected");
			return;
		}
		List<Object> names = new ArrayList<Object>();
		for (Player member : match)
			names.add(member.name);
		for (int i = 0; i < match.size(); i++) {
			match.get(i).match = match;
			send(match.get(i), "START", i + 1, match.size(), names);
		}
	}

	private static List<Player> others(Player player) {
		List<Player> others = new ArrayList<Player>();
		if (player.match != null)
			others.addAll(player.match);
		others.remove(player);
		return others;
	}

	/** Ends the player's match, telling the others. */
	private static void end(Player player) {
		for (Player other : others(player)) {
			other.match = null;
			send(other, "END", player.name + " left the match");
		}
		player.match = null;
	}

	/** Writes the message's fields: strings, ints, bytes, or a list of strings. */
	private static void send(Player to, Object... fields) {
		try {
			for (Object field : fields) {
				if (field instanceof String)
					to.out.writeUTF((String) field);
				else if (field instanceof Integer)
					to.out.writeInt((Integer) field);
				else if (field instanceof byte[])
					to.out.write((byte[]) field);
				else
					for (Object name : (List<?>) field)
						to.out.writeUTF((String) name);
			}
			to.out.flush();
		} catch (IOException e) {
			// That player's own thread ends its match when it finds the connection gone.
		}
	}
}
