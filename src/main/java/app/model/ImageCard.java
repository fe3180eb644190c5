/*
 * Holds a card's colour, title and images value. Colour and images are plain ints, not colour or
 * image objects, and the default constructor leaves both at 0 and the title null.
 */
package app.model;

public class ImageCard {
    private int colour;
    private String title;
    private int images;

    public ImageCard() {
    }

    public ImageCard(int colour, String title, int images) {
        this.colour = colour;
        this.title = title;
        this.images = images;
    }

    public int getColour() {
        return colour;
    }

    public int getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public void setColour(int colour) {
        this.colour = colour;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
