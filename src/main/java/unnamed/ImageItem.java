package unnamed;

/**
 * One picture of an image selection (UriBundle's items).
 */
public class ImageItem {
}
