/*
 * Flattens a RememberedWord into an Android Parcel and rebuilds it, carrying the instance inside a
 * Parcelable wrapper. writeToParcel and the CREATOR each open a new IdentityCollection and pass it
 * to the static write and read methods, which use it to map objects to integer indices within one
 * pass. The field order is phonetic, sentences, parts, id with a null marker, category, addDate,
 * the selection flag, then word_key. write and read must keep this order identical, or every value
 * after the first mismatch lands in the wrong setter.
 */
package net.cymero.wordcow.realmdb;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RememberedWord$$Parcelable implements Parcelable, ParcelWrapper<RememberedWord>
{

    /**
     * The wrapped instance, returned by getParcel and serialized by writeToParcel.
     */
    private RememberedWord rememberedWord$$0;
    /**
     * The framework uses this to unpack the wrapper. A fresh IdentityCollection for each parcel
     * keeps the indices local to that parcel.
     */
    public static final Parcelable.Creator<RememberedWord$$Parcelable> CREATOR = new Parcelable.Creator<RememberedWord$$Parcelable>()
    {

        @Override
        public RememberedWord$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RememberedWord$$Parcelable(RememberedWord$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RememberedWord$$Parcelable[] newArray(int i)
        {
            return new RememberedWord$$Parcelable[ i ];
        }
    };

    public RememberedWord$$Parcelable(RememberedWord rememberedWord)
    {
        this.rememberedWord$$0 = rememberedWord;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(rememberedWord$$0, parcel, i, new IdentityCollection());
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are included, so no content flags are set.
        return 0;
    }
    
    @Override
    public RememberedWord getParcel()
    {
        return rememberedWord$$0;
    }
    
    public static void write(RememberedWord rememberedWord, Parcel parcel, int i, IdentityCollection identitySet$$0)
    {
        // -1 means this instance has not been written in the current pass. Otherwise only its
        // stored index goes out, so a second reference to the same object adds a single int.
        int i$$0 = identitySet$$0.getKey(rememberedWord);
        if (i$$0 != -1)
        {
            parcel.writeInt(i$$0);
        }
        else
        {
            // The index returned by put comes before the fields so read can file the rebuilt
            // object under it.
            parcel.writeInt(identitySet$$0.put(rememberedWord));
            parcel.writeString(rememberedWord.getPhonetic());
            parcel.writeString(rememberedWord.getSentences());
            parcel.writeString(rememberedWord.getParts());
            // A null id is written as -1 alone, and a present id as 1 followed by the long. For
            // example, id 7 gives int 1 and then long 7.
            if (rememberedWord.getId() == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeLong(rememberedWord.getId().longValue());
            }
            parcel.writeString(rememberedWord.getCategory());
            // addDate is a primitive long, so it is written as-is with no null marker.
            parcel.writeLong(rememberedWord.getAddDate());
            // The boolean is written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(rememberedWord.isSelectionAnswer() ? 1 : 0);
            parcel.writeString(rememberedWord.getWord_key());
        }
    }
    
    public static RememberedWord read(Parcel parcel, IdentityCollection identitySet$$0)
    {
        // Either a back-reference to an object already rebuilt from this parcel, or a new index
        // followed by the fields.
        int int$$0 = parcel.readInt();
        if (identitySet$$0.containsKey(int$$0))
        {
            // Set when the index is reserved but its object is not finished yet; the read stops
            // with ParcelerRuntimeException rather than return a partial instance.
            if (identitySet$$0.isReserved(int$$0))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (RememberedWord)identitySet$$0.get(int$$0);
        }
        else
        {
            // The empty object is reserved and stored before its fields are read, so the
            // collection knows this index is still in progress.
            int int$$1 = identitySet$$0.reserve();
            RememberedWord rememberedWord;
            rememberedWord = new RememberedWord();
            identitySet$$0.put(int$$1, rememberedWord);
            rememberedWord.setPhonetic(parcel.readString());
            rememberedWord.setSentences(parcel.readString());
            rememberedWord.setParts(parcel.readString());
            // Any negative marker yields null, matching the -1 written by write.
            Long long$$0 = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            rememberedWord.setId(long$$0);
            rememberedWord.setCategory(parcel.readString());
            rememberedWord.setAddDate(parcel.readLong());
            rememberedWord.setSelectionAnswer(parcel.readInt() == 1 ? true : false);
            rememberedWord.setWord_key(parcel.readString());
            // The object is stored under the stream's index last, so later back-references to that
            // index return this same instance.
            identitySet$$0.put(int$$0, rememberedWord);
            return rememberedWord;
        }
    }
}
