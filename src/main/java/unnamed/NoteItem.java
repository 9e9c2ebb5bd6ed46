package unnamed;

/**
 * One stored note of the notes list: its key in "uc_my_notes_prefs_file" (the time it was saved,
 * in ms), title and body, read from the stored "title||content".
 */
public final class NoteItem {

    public final String id;
    public final String title;
    public final String body;
    public final long timestamp;

    public NoteItem(String id, String value) {
        this.id = id;
        int separator = value.indexOf("||");
        this.title = separator < 0 ? value : value.substring(0, separator);
        this.body = separator < 0 ? "" : value.substring(separator + 2);
        long time = 0;
        try {
            time = Long.parseLong(id);
        } catch (NumberFormatException ignored) {
        }
        this.timestamp = time;
    }
}
