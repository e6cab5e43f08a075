/*
 * Carries seven fields that writeTo sends to a RecordWriter and readFrom fills from a
 * RecordReader, each under a fixed tag from 0 to 6. Both methods must keep the same tag for each
 * field.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * The Class SerialRecord.
 */
public final class SerialRecord extends StructBase
{

	/** The label. */
	public String label = "";
	
	/** The type. */
	public int type = 0;
	
	/** The count. */
	public int count = 0;
	
	/** The flags. */
	public int flags = 0;
	
	/** The detail. */
	public String detail = "";
	
	/** The url. */
	public String url = "";
	
	/** The size. */
	public int size = 0;

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.StructBase#writeTo(com.tencent.tencentmap.mapsdk.maps.overlay.RecordWriter)
	 */
	public void writeTo(RecordWriter _os)
	{
		_os.write(this.label, 0);
		_os.write(this.type, 1);
		_os.write(this.count, 2);
		_os.write(this.flags, 3);
		// detail and url are skipped when null; the other five fields are always written.
		if (null != this.detail) {
			_os.write(this.detail, 4);
		}
		if (null != this.url) {
			_os.write(this.url, 5);
		}
		_os.write(this.size, 6);
	}

	/* (non-Javadoc)
	 * @see com.tencent.tencentmap.mapsdk.maps.overlay.StructBase#readFrom(com.tencent.tencentmap.mapsdk.maps.overlay.RecordReader)
	 */
	public void readFrom(RecordReader _is)
	{
		// Tags 0 to 2 are read with true as the last argument and tags 3 to 6 with false; label,
		// detail and url go through readString.
		this.label = _is.readString(0,true);
		this.type = _is.read(this.type, 1, true);
		this.count = _is.read(this.count, 2, true);
		this.flags = _is.read(this.flags, 3, false);
		this.detail = _is.readString(4, false);
		this.url = _is.readString(5, false);
		this.size = _is.read(this.size, 6, false);
	}
}
