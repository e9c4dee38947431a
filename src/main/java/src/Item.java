/*
 * Models an item with an id, a name, a boolean flag and an image scaled to a set size. The image
 * is loaded relative to the assets URL. Changing the size or the image name reloads the image,
 * using the stored value for whichever part did not change. Callers can attach an ActionListener
 * for other code to read back.
 */
package src;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;

public class Item {
	private int id;
	private String name;
	private boolean sala;
	private Image item_image;
	private String name_image;
	private URL url_assets;
	private ActionListener action;
	private int  width_image, height_image;

	public Item(int id, String name, String name_image, URL url_assets, int width_image, int height_image, boolean sala) {
		this.id = id;
		this.name = name;
		this.name_image = name_image;
		this.url_assets = url_assets;
		this.width_image = width_image;
		this.height_image = height_image;
		this.sala = sala;

		// This runs last because setImage needs url_assets already assigned.
		setImage(name_image, width_image, height_image);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Image getImage() {
		return this.item_image;
	}

	//Carrega a imagem do item a partir do dir assets
	public void setImage(String path, int width, int height) {
		// Only a malformed URL reaches the catch; the error is printed and the previous image,
		// null on first load, is kept.
		try {
			this.item_image = new ImageIcon(new URL(url_assets, path)).getImage()
					.getScaledInstance(width,height, Image.SCALE_SMOOTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImageSize(int width_image, int height_image){
		this.width_image = width_image;
		this.height_image = height_image;
		// The image is reloaded with the current name and the new size.
		setImage(name_image, width_image, height_image);
	}

	public void setImageName(String name_image){
		this.name_image = name_image;
		setImage(name_image,width_image, height_image);
	}

	public ActionListener getAction() {
		return action;
	}

	public void setAction(ActionListener a) {
		this.action = a;
	}

	public void setSala(boolean sala){
		this.sala = sala;
	}

	public boolean getSala() {
		return sala;
	}
}
