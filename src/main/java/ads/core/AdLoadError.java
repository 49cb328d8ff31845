package ads.core;

/**
 * Why a banner failed to load: the network's error code and its message ("" when it gave none).
 */
public final class AdLoadError {
    private final int code;
    private final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message != null ? message : "";
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
