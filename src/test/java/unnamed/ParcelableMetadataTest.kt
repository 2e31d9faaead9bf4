/*
 * A Robolectric test that writes a ParcelableMetadata and decodes each SafeParcel field by id with
 * the matching CREATOR or reader. It checks which ids were written and what each one holds, then
 * checks that reading the object and writing it again gives the same bytes.
 */
package unnamed

import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelableMetadataTest {
  @Test
  fun writesEachSetFieldUnderItsIdAndReadsBackAlike() {
    // The arguments fill field ids 1 to 7 in order, so the two nulls fall on ids 3 and 7.
    val metadata = ParcelableMetadata(
      MetadataKind(), "label", null, arrayOf(MetadataItem(), MetadataItem()), arrayOf(), arrayOf("a", "b"), null
    )
    val parcel = Parcel.obtain()
    metadata.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    val end = SafeParcelReader.validateObjectHeader(parcel)
    val fields = sortedMapOf<Int, Any?>()
    while (parcel.dataPosition() < end) {
      val header = SafeParcelReader.readHeader(parcel)
      val id = SafeParcelReader.getFieldId(header)
      // The else branch stores the skip call's result under that id. Any extra id written would
      // therefore make the map comparison below fail.
      fields[id] = when (id) {
        // Only the class is kept, so the check is that a MetadataKind reads back, not what it
        // holds.
        1 -> SafeParcelReader.createParcelable(parcel, header, MetadataKind.CREATOR)::class
        2 -> SafeParcelReader.createString(parcel, header)
        4 -> SafeParcelReader.createTypedArray(parcel, header, MetadataItem.CREATOR)!!.size
        // The empty options array is still written, and it reads back as 0 elements, unlike the
        // null fields.
        5 -> SafeParcelReader.createTypedArray(parcel, header, MetadataOption.CREATOR)!!.size
        6 -> SafeParcelReader.createStringArray(parcel, header)!!.toList()
        else -> SafeParcelReader.skipUnknownField(parcel, header)
      }
    }
    // Null fields (summary, extras) are left out rather than written as null.
    assertEquals(
      sortedMapOf(1 to MetadataKind::class, 2 to "label", 4 to 2, 5 to 0, 6 to listOf("a", "b")), fields
    )

    parcel.setDataPosition(0)
    val copy = Parcel.obtain()
    ParcelableMetadata.CREATOR.createFromParcel(parcel).writeToParcel(copy, 0)
    // Matching bytes show that reading and writing again keep every field and the field order
    // unchanged.
    assertArrayEquals(parcel.marshall(), copy.marshall())
    parcel.recycle()
    copy.recycle()
  }
}
