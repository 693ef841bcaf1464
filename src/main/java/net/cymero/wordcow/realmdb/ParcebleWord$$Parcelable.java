/*
 * Flattens a ParcebleWord into an Android Parcel and rebuilds it, carrying the instance inside a
 * Parcelable wrapper. writeToParcel and the CREATOR each start a fresh IdentityCollection and pass
 * it to the static write and read methods, which use it to track instances already handled in one
 * pass. write sends an identity index and then the fields in a fixed order: phonetic, sentences,
 * parts, id with a null marker, category, then word_key. read must consume them in exactly that
 * order, or every value after the first mismatch is misread.
 */
package net.cymero.wordcow.realmdb;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParcebleWord$$Parcelable implements Parcelable, ParcelWrapper<ParcebleWord>
{

    /**
     * The wrapped word, returned unchanged by getParcel and serialized on each writeToParcel call.
     */
    private ParcebleWord parcebleWord$$0;
    /**
     * The Android framework uses this to rebuild the wrapper. Each parcel read gets its own
     * IdentityCollection, so indices found in the stream are resolved only against objects rebuilt
     * from that parcel.
     */
    public static final Parcelable.Creator<ParcebleWord$$Parcelable> CREATOR = new Parcelable.Creator<ParcebleWord$$Parcelable>()
    {

        @Override
        public ParcebleWord$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ParcebleWord$$Parcelable(ParcebleWord$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ParcebleWord$$Parcelable[] newArray(int i)
        {
            return new ParcebleWord$$Parcelable[ i ];
        }
    };

    public ParcebleWord$$Parcelable(ParcebleWord parcebleWord)
    {
        this.parcebleWord$$0 = parcebleWord;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(parcebleWord$$0, parcel, i, new IdentityCollection());
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    @Override
    public ParcebleWord getParcel()
    {
        return parcebleWord$$0;
    }
    
    public static void write(ParcebleWord parcebleWord, Parcel parcel, int i, IdentityCollection identitySet$$0)
    {
        // getKey returns -1 for an instance not yet written in this pass. Any other value is its
        // earlier index, and only that index is written, so a repeated reference costs a single
        // int.
        int i$$0 = identitySet$$0.getKey(parcebleWord);
        if (i$$0 != -1)
        {
            parcel.writeInt(i$$0);
        }
        else
        {
            // put records the instance and returns its new index. That index is written before the
            // fields so read can register the rebuilt object under the same number.
            parcel.writeInt(identitySet$$0.put(parcebleWord));
            parcel.writeString(parcebleWord.getPhonetic());
            parcel.writeString(parcebleWord.getSentences());
            parcel.writeString(parcebleWord.getParts());
            // A nullable Long needs a marker: -1 for null, or 1 followed by the value. For
            // example, id 42 is written as int 1 and then long 42.
            if (parcebleWord.getId() == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeLong(parcebleWord.getId().longValue());
            }
            parcel.writeString(parcebleWord.getCategory());
            parcel.writeString(parcebleWord.getWord_key());
        }
    }
    
    public static ParcebleWord read(Parcel parcel, IdentityCollection identitySet$$0)
    {
        // The first int is either the index of an object already rebuilt in this pass or a fresh
        // index followed by field data.
        int int$$0 = parcel.readInt();
        if (identitySet$$0.containsKey(int$$0))
        {
            if (identitySet$$0.isReserved(int$$0))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ParcebleWord)identitySet$$0.get(int$$0);
        }
        else
        {
            // The new object is registered under a reserved index before its fields are read, so
            // the collection marks this index as under construction.
            int int$$1 = identitySet$$0.reserve();
            ParcebleWord parcebleWord;
            parcebleWord = new ParcebleWord();
            identitySet$$0.put(int$$1, parcebleWord);
            parcebleWord.setPhonetic(parcel.readString());
            parcebleWord.setSentences(parcel.readString());
            parcebleWord.setParts(parcel.readString());
            // Any negative marker means null, matching the -1 written by write; otherwise the
            // following long is the id.
            Long long$$0 = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            parcebleWord.setId(long$$0);
            parcebleWord.setCategory(parcel.readString());
            parcebleWord.setWord_key(parcel.readString());
            // Last, the object is stored under the index taken from the stream. A later int with
            // that value then returns this instance instead of reading the fields again.
            identitySet$$0.put(int$$0, parcebleWord);
            return parcebleWord;
        }
    }
}
