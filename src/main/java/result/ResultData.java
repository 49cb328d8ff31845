package result;

import android.content.Intent;

/**
 * The result code and data that a started screen returned.
 */
public final class ResultData {
    private final int resultCode;
    private final Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
