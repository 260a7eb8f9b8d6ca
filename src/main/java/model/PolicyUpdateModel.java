package model;

/**
 * The policy update check: status 1 when the policy changed, at timestamp (seconds).
 */
public class PolicyUpdateModel {
    public int status;
    public long timestamp;
}
