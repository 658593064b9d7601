/*
 * Gives the base status fragment the status manager's photo list to show.
 */
package video.kwai.zili.Fragment;

import java.util.List;

import video.kwai.zili.Model.Status;

public class Frag_PhotoStatus extends Frag_BaseStatus {

    @Override
    public List<Status> getStatuses() {
        // The list comes from the shared status manager that the base class provides.
        return getStatusManager().getPhotoStatuses();
    }

}
