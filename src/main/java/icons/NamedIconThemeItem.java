package icons;

/**
 * An icon theme with a name resource, shown as its title in the pickers and previews.
 */
public abstract class NamedIconThemeItem implements IconTheme {
    private final int id;
    private final int nameRes;

    protected NamedIconThemeItem(int id, int nameRes) {
        this.id = id;
        this.nameRes = nameRes;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getName() {
        return nameRes;
    }
}
