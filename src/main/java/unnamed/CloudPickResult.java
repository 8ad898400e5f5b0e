package unnamed;

import java.util.List;

/**
 * Cloud files the user picked, as the cloud ids the picker returned.
 */
public final class CloudPickResult implements DocumentResult {
    public final List<String> cloudIds;

    public CloudPickResult(List<String> cloudIds) {
        this.cloudIds = cloudIds;
    }

    public List<String> getCloudIds() {
        return cloudIds;
    }

    @Override
    public boolean isValid() {
        return cloudIds != null && !cloudIds.isEmpty();
    }
}
