package unnamed;

/** A row of a pro category's list (ItemListAdapter): the tool's name, description and id. */
public final class ProTool {
    public final int title;
    public final int description;
    /** The tool's id, which ProToolActivity is opened with. */
    public final String value;

    public ProTool(CalculatorBase tool) {
        this.title = tool.nameRes;
        this.description = tool.descRes;
        this.value = tool.key;
    }
}
