package icons;

/**
 * An icon theme: a weather icon drawable for each weather status (negative statuses are night).
 */
public interface IconTheme {
    int getId();

    int getIconResource(int status);
}
