package src;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * What one player sends the other: a type ("MSG" for chat, "PUZZLE" for a change to the rooms)
 * and its text.
 */
public class Information implements Jogada {

	/**
	 * Sender and receiver must keep the same value, or a serialized Information sent between
	 * players cannot be read back.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private String information;

	public Information(String type, String information) {
		this.type = type;
		this.information = information;
	}

	public String getType() {
		return type;
	}

	public String getInformation() {
		return information;
	}
}
