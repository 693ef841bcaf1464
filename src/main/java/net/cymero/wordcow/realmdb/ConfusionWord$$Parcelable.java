/*
 * Wraps a ConfusionWord as an Android Parcelable and records each object in Parceler's
 * IdentityCollection, so an object is written in full once and later references to it are written
 * as its key alone. write and read must handle the fields in the same order and encoding. CREATOR
 * rebuilds a wrapper by calling read with a fresh IdentityCollection, and getParcel returns the
 * wrapped word.
 */
package net.cymero.wordcow.realmdb;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConfusionWord$$Parcelable implements android.os.Parcelable, ParcelWrapper<ConfusionWord> {
    private ConfusionWord confusionWord;

    public ConfusionWord$$Parcelable(ConfusionWord confusionWord$$0) {
        this.confusionWord = confusionWord$$0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(confusionWord, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ConfusionWord confusionWord$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identitySet$$0) {
        // getKey gives -1 for an object not yet written. For example, a word written twice through
        // one collection is written as key k plus all its fields the first time and as k alone the
        // second, and reading returns the same instance both times.
        int identity$$0 = identitySet$$0.getKey(confusionWord$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identitySet$$0.put(confusionWord$$1));
            parcel$$1.writeString(confusionWord$$1.getPhonetic());
            parcel$$1.writeString(confusionWord$$1.getSentences());
            parcel$$1.writeString(confusionWord$$1.getParts());
            // A nullable id is written as a marker int followed by the value: -1 alone for null,
            // or 1 and then the long; read treats any negative marker as null.
            if (confusionWord$$1.getId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(confusionWord$$1.getId().longValue());
            }
            parcel$$1.writeString(confusionWord$$1.getCategory());
            // The flag travels as 1 or 0, and read takes only 1 as true.
            parcel$$1.writeInt(confusionWord$$1.isSelectionAnswer() ? 1 : 0);
            parcel$$1.writeLong(confusionWord$$1.getAddDate());
            parcel$$1.writeString(confusionWord$$1.getWord_key());
        }
    }

    public int describeContents() {
        return 0;
    }

    public ConfusionWord getParcel() {
        return confusionWord;
    }

    public static final android.os.Parcelable.Creator<ConfusionWord$$Parcelable> CREATOR = new Creator<ConfusionWord$$Parcelable>() {
        public ConfusionWord$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new ConfusionWord$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public ConfusionWord$$Parcelable[] newArray(int size) {
            return new ConfusionWord$$Parcelable[size];
        }
    };

    /**
     * Mirrors write: a key already in the collection returns the stored instance, and a new key
     * means the object's fields follow in the parcel.
     */
    public static ConfusionWord read(android.os.Parcel parcel$$2, IdentityCollection identitySet$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identitySet$$1.containsKey(identity$$1)) {
            // A key that is only reserved belongs to an object still being read, so meeting it
            // again means a cycle, and reading stops with an exception.
            if (identitySet$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ConfusionWord) identitySet$$1.get(identity$$1);
        }
        // The new object is registered under a reserved key before its fields are read, and under
        // the parcel's key once it is filled, so any later back-reference to that key returns this
        // same instance.
        int key$$0 = identitySet$$1.reserve();
        ConfusionWord realm$$0 = new ConfusionWord();
        identitySet$$1.put(key$$0, realm$$0);
        realm$$0.setPhonetic(parcel$$2.readString());
        realm$$0.setSentences(parcel$$2.readString());
        realm$$0.setParts(parcel$$2.readString());
        Long l0 = parcel$$2.readInt() < 0 ? null : parcel$$2.readLong();
        realm$$0.setId(l0);
        realm$$0.setCategory(parcel$$2.readString());
        realm$$0.setSelectionAnswer(parcel$$2.readInt() == 1);
        realm$$0.setAddDate(parcel$$2.readLong());
        realm$$0.setWord_key(parcel$$2.readString());
        identitySet$$1.put(identity$$1, realm$$0);
        return realm$$0;
    }
}
