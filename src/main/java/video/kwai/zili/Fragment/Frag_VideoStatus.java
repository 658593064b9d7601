/*
 * Gives the base status fragment the status manager's video list to show.
 */
package video.kwai.zili.Fragment;

import java.util.List;

import video.kwai.zili.Model.Status;

public class Frag_VideoStatus extends Frag_BaseStatus {

    @Override
    public List<Status> getStatuses() {
        return getStatusManager().getVideoStatuses();
    }

}
