package listener;

/**
 * Reward videos where only the outcome matters: onFinish means rewarded, onNoReward not.
 */
public interface VideoCallback extends AdCallback {
    void onError(int code, String message);

    void onNoReward();
}
