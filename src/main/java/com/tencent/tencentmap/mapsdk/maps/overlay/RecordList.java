package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;

/**
 * The Class RecordList.
 */
public final class RecordList extends StructBase
{

	/** The code. */
	public int code = 0;
	
	/** The items. */
	public ArrayList<SerialRecord> items = null;

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.StructBase#writeTo(com.tencent.tencentmap.mapsdk.maps.overlay.RecordWriter)
	 */
	public void writeTo(RecordWriter _os)
	{
		_os.write(this.code, 0);
		// A null list is left out, which readFrom accepts because tag 1 is read as optional.
		if (null != this.items) {
			_os.write(this.items, 1);
		}
	}

	/** The default items, used as the element prototype when reading. */
	static ArrayList<SerialRecord> defaultItems;
	static {
		// The single element tells the reader what type to build for each list entry; it is never
		// returned to callers.
		defaultItems = new ArrayList<SerialRecord>();
		SerialRecord newTemp = new SerialRecord();
		defaultItems.add(newTemp);
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.StructBase#readFrom(com.tencent.tencentmap.mapsdk.maps.overlay.RecordReader)
	 */
	public void readFrom(RecordReader _is)
	{
		this.code = _is.read(this.code, 0, true);
		// The result is cast without a type check, so the reader must return a list of
		// SerialRecord for tag 1.
		this.items = (ArrayList<SerialRecord>) _is.read((Object) defaultItems, 1, false);
	}
}
