/*
 * Base panel for full-size screens: it loads a background image from a path relative to the asset
 * URL and stretches it to the stored dimension on every paint. Subclasses get a null layout and a
 * transparent panel, so children are placed by absolute bounds.
 */
package src;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public abstract class Screen extends JPanel{

	// Constants
	private static final long serialVersionUID = 1L;

	// Vars
	protected URL url_assets;

	protected Dimension dimension;

	protected Image bg_image;

	// Constructor	
	public Screen(URL url_assets, Dimension dimension, String file_name) {

		this.url_assets = url_assets;

		this.dimension = dimension;
		
		setBgImage(file_name);

		setLayout(null);

		setOpaque(false);

		setBounds(0, 0, dimension.width, dimension.height);

		setVisible(true);

	}

    /**
     * Any failure to build the URL or load the image is swallowed, leaving bg_image unchanged,
     * which is null when this runs from the constructor.
     */
    public void setBgImage(String file_name) {
        try {
			bg_image = new ImageIcon(new URL(url_assets, file_name)).getImage();
		} catch (Exception e) {}
    }

	public Image getBgImage() {
		return bg_image;
	}

		@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		g.drawImage(bg_image, 0, 0, dimension.width, dimension.height, this);

	}

	public void updateScreen() {
		repaint();
	}

}
