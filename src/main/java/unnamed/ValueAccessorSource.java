package unnamed;

/**
 * Reads and writes the values of script variables of one domain (ScriptState.mapA/mapB hold one
 * per domain). A Context names the variable; a ValueHolder2 names a bit range of an int variable.
 * Methods with a trailing int, short or byte take a dummy argument.
 */
public interface ValueAccessorSource {

	/**
	 * VarTable answers all five int getters with one lookup; only this one carries a dummy.
	 */
	int getInt(Context context, int dummy);

	int getIntValue(Context context);

	int getIntField(Context context);

	int getIntSlot(Context context);

	int getIntCell(Context context);

	/**
	 * VarTable treats the four long getters alike.
	 */
	long getLong(Context context, byte dummy);

	long getLong(Context context);

	long getLongValue(Context context);

	long getLongField(Context context);

	/**
	 * VarTable treats both object getters alike.
	 */
	Object getObject(Context context, int dummy);

	Object getObject(Context context);

	/**
	 * The bits of the holder's range, read from its int variable.
	 */
	int getValue(ValueHolder2 holder, short dummy);

	int readIntOperand(ValueHolder2 holder);

	int readIntOperandAlt(ValueHolder2 holder);

	/**
	 * VarTable routes every int, long and object setter through one write, which also marks the
	 * var changed.
	 */
	void putIntAt(Context context, int value, int dummy);

	void putInt(Context context, int value);

	void setIntValue(Context context, int value);

	void storeInt(Context context, int value);

	void putLong(Context context, long value);

	void setLong(Context context, long value);

	void writeLong(Context context, long value);

	void assignLong(Context context, long value);

	void setObject(Context context, Object value, byte dummy);

	void putObject(Context context, Object value);

	/**
	 * Stores value into the holder's bit range, leaving the variable's other bits as they were.
	 */
	void writeIndexed(ValueHolder2 holder, int value, int dummy) throws ReportException;

	/**
	 * VarTable treats the three bit writes alike; any of them can throw ReportException.
	 */
	void writeIndexed(ValueHolder2 holder, int value) throws ReportException;

	void writeIndexedShort(ValueHolder2 holder, int value) throws ReportException;
}
