/*
 * Resolves a task with one player: on status 0 or 3 the first row of a PlayerBuffer becomes a
 * PlayerEntity, or null when there is no row, wrapped in a ResultWrapper whose flag is true only
 * for 3. Other codes fail the task and close the holder.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class PlayerTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onPlayersLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            gamesdata.PlayerBuffer buffer = new gamesdata.PlayerBuffer(dataHolder);
            com.google.android.gms.games.PlayerEntity player;
            try {
                if (buffer.getCount() > 0) {
                    gamesdata.PlayerRow playerRow = buffer.get(0);
                    player = new com.google.android.gms.games.PlayerEntity(playerRow);
                } else {
                    player = null;
                }
            } finally {
                // Released in finally so the buffer is freed even if building the PlayerEntity
                // throws; the entity is built before this point, so the result does not rely on
                // the released buffer.
                buffer.release();
            }
            boolean isStale = statusCode == 3;
            taskSource.setResult(new gamesdata.ResultWrapper(player, isStale));
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    PlayerTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
