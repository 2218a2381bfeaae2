/*
 * Rebuilds many different parcelable types from a Parcel, and the integer kind picks which one a
 * given instance produces. Most kinds decode the same tagged layout. They read an object header
 * that gives the end position, then loop over fields that each start with a header int, keep the
 * known field numbers and skip the rest. They check that reading stopped exactly at the end, then
 * build the object through a constructor or by setting its fields. Other kinds hand the parcel to
 * the target's own constructor, read raw values in a fixed order, convert a framework object, or
 * wrap a binder. newArray uses the same kind numbering to make a typed array, so its switch has to
 * stay in step with the decoder's.
 */
package app.parcel.creators;

import app.util.ParcelReader;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.widget.RemoteViews;

import com.auth0.android.jwt.JWT;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.internal.wallet.zze;
import com.google.android.gms.internal.wallet.zzg;
import com.google.android.gms.internal.wallet.zzi;
import com.google.android.gms.internal.wallet.zzk;
import com.google.android.gms.internal.wallet.zzm;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.zzac;
import com.google.firebase.messaging.RemoteMessage;

import callback.ResultCallback;
import callback.ResultCallbackProxy;
import callback.ResultCodes;

import java.util.ArrayList;

/**
 * Each instance serves one wire type: its kind picks both the decoder in createFromParcel and the
 * element type in newArray. Kinds 0 to 28 have explicit cases, and every other value, negative
 * ones included, falls to the default branch of both switches.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Set once in the constructor and never changed, so a given instance always decodes the same
     * type.
     */
    public final int kind;

    /**
     * No range check is made here, so an unlisted value quietly selects the default type rather
     * than failing.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads from the parcel's current position and leaves it just past the object, which matters
     * when the caller goes on reading more data from the same parcel. The header-driven kinds
     * consume exactly up to the end position from their header. Kinds 18, 24 and 26 read a fixed
     * sequence of values with no header.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch returns, so no case falls through into the next.
        switch (kind) {
            case 0: {
                // The header read yields the absolute position where this object's fields stop,
                // and the loop below keeps reading until dataPosition reaches it.
                int end = ParcelReader.readObjectHeader(parcel);
                // Fields absent from the parcel keep these defaults, so a writer that leaves out
                // field 3 yields a null Boolean rather than false.
                String stringField2 = null;
                Boolean boolField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                // Fields may come in any order, and if a field number repeats, the later value
                // overwrites the earlier one.
                while (parcel.dataPosition() < end) {
                    // Each field starts with one header int. The char cast keeps only its low 16
                    // bits as the field number, so 0x00040002 dispatches as 2, while the full int
                    // is handed to the ParcelReader helpers.
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            stringField2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            // Field 3 is a nullable boolean. A size of zero marks it as null;
                            // otherwise exactly 4 bytes must follow, and any non-zero int counts
                            // as true, so 1 and -1 both give TRUE.
                            int size = ParcelReader.readSize(parcel, readInt);
                            if (size != 0) {
                                ParcelReader.checkSize(parcel, size, 4);
                                boolField3 = Boolean.valueOf(parcel.readInt() != 0);
                                break;
                            } else {
                                // Setting null explicitly keeps a zero-size field distinct from a
                                // stored false.
                                boolField3 = null;
                                break;
                            }
                        case 4:
                            stringField4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            stringField5 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            // Unknown field numbers are passed over rather than rejected, so
                            // parcels that carry extra fields still decode and only the known
                            // numbers are kept.
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Checks that the loop stopped exactly at end rather than overshooting it with a
                // field that ran past the object's bounds.
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow the wire field order 2, 3, 4, 5.
                AuthenticatorSelectionCriteria authenticatorSelectionCriteria = new AuthenticatorSelectionCriteria(stringField2, boolField3, stringField4, stringField5);
                return authenticatorSelectionCriteria;
            }
            case 1: {
                // Same header, loop and end check as the previous kind; only the field numbers and
                // types change.
                int end = ParcelReader.readObjectHeader(parcel);
                // The long defaults to 0 and the byte arrays to null when their fields are
                // missing.
                long longField1 = 0;
                byte[] bytesField2 = null;
                byte[] bytesField3 = null;
                byte[] bytesField4 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            longField1 = ParcelReader.readLong(parcel, readInt);
                            break;
                        case 2:
                            bytesField2 = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        case 3:
                            bytesField3 = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        case 4:
                            bytesField4 = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field numbers 1 to 4.
                zzq result = new zzq(longField1, bytesField2, bytesField3, bytesField4);
                return result;
            }
            case 2: {
                int end = ParcelReader.readObjectHeader(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Field 1 is a list whose elements are each decoded by zzq.CREATOR;
                            // the list stays null when the field is missing.
                            list = ParcelReader.readTypedList(parcel, readInt, zzq.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                zzs result = new zzs(list);
                return result;
            }
            case 3: {
                int end = ParcelReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                zzu result = new zzu();
                return result;
            }
            case 4: {
                int end = ParcelReader.readObjectHeader(parcel);
                // appId stays null if field 2 is missing, and a field 1, if present, is skipped
                // like any unknown field.
                String appId = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            appId = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                FidoAppIdExtension fidoAppIdExtension = new FidoAppIdExtension(appId);
                return fidoAppIdExtension;
            }
            case 5: {
                int end = ParcelReader.readObjectHeader(parcel);
                // Fields 2 to 16 are strings except field 14, a boolean that defaults to false.
                // Field 1 has no case, so it is skipped.
                String addressField2 = null;
                String addressField3 = null;
                String addressField4 = null;
                String addressField5 = null;
                String addressField6 = null;
                String addressField7 = null;
                String addressField8 = null;
                String addressField9 = null;
                String addressField10 = null;
                String addressField11 = null;
                String addressField12 = null;
                String addressField13 = null;
                String addressField15 = null;
                String addressField16 = null;
                boolean addressField14 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            addressField2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            addressField3 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 4:
                            addressField4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            addressField5 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 6:
                            addressField6 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 7:
                            addressField7 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 8:
                            addressField8 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 9:
                            addressField9 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 10:
                            addressField10 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 11:
                            addressField11 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 12:
                            addressField12 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 13:
                            addressField13 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 14:
                            addressField14 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 15:
                            addressField15 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 16:
                            addressField16 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Filled by direct field assignment instead of a constructor: wire fields 2 to 16
                // go to a through o in order, so field 14 lands on m.
                UserAddress userAddress = new UserAddress();
                userAddress.a = addressField2;
                userAddress.b = addressField3;
                userAddress.c = addressField4;
                userAddress.d = addressField5;
                userAddress.e = addressField6;
                userAddress.f = addressField7;
                userAddress.g = addressField8;
                userAddress.h = addressField9;
                userAddress.i = addressField10;
                userAddress.j = addressField11;
                userAddress.k = addressField12;
                userAddress.l = addressField13;
                userAddress.m = addressField14;
                userAddress.n = addressField15;
                userAddress.o = addressField16;
                return userAddress;
            }
            case 6: {
                int end = ParcelReader.readObjectHeader(parcel);
                boolean boolField1 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            boolField1 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // A missing field 1 gives false.
                ClearRegistryResponse clearRegistryResponse = new ClearRegistryResponse(boolField1);
                return clearRegistryResponse;
            }
            case 7: {
                int end = ParcelReader.readObjectHeader(parcel);
                String stringField1 = null;
                Bundle bundleField2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            stringField1 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 2:
                            bundleField2 = ParcelReader.readBundle(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the bundle first and the string second, the reverse of
                // wire order 1 then 2.
                Credential credential = new Credential(bundleField2, stringField1);
                return credential;
            }
            case 8: {
                int end = ParcelReader.readObjectHeader(parcel);
                // Fields 5 and 6 are initialised from field 1's starting value, so all three share
                // that same non-null default when absent, while fields 2 to 4 default to null.
                String stringField1 = "";
                Bundle bundleField2 = null;
                Bundle bundleField3 = null;
                String stringField4 = null;
                String stringField5 = stringField1;
                String stringField6 = stringField5;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            stringField1 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 2:
                            bundleField2 = ParcelReader.readBundle(parcel, readInt);
                            break;
                        case 3:
                            bundleField3 = ParcelReader.readBundle(parcel, readInt);
                            break;
                        case 4:
                            stringField4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            stringField5 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 6:
                            stringField6 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow the wire order 1 to 6.
                CredentialOption credentialOption = new CredentialOption(stringField1, bundleField2, bundleField3, stringField4, stringField5, stringField6);
                return credentialOption;
            }
            case 9: {
                int end = ParcelReader.readObjectHeader(parcel);
                ArrayList list = null;
                Bundle bundle = null;
                String stringField3 = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Field 1 is a list of CredentialOption, each element read through
                            // that type's CREATOR.
                            list = ParcelReader.readTypedList(parcel, readInt, CredentialOption.CREATOR);
                            break;
                        case 2:
                            bundle = ParcelReader.readBundle(parcel, readInt);
                            break;
                        case 3:
                            stringField3 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 4:
                            // Field 4 holds a ResultReceiver read through the framework creator;
                            // the cast narrows the helper's general return type.
                            resultReceiver = (ResultReceiver) ParcelReader.readParcelable(parcel, readInt, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow wire order 1 to 4, and any field not present stays null.
                GetCredentialRequest getCredentialRequest = new GetCredentialRequest(list, bundle, stringField3, resultReceiver);
                return getCredentialRequest;
            }
            case 10: {
                int end = ParcelReader.readObjectHeader(parcel);
                Credential credential = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Field 1 nests a Credential decoded by Credential.CREATOR; it stays
                            // null when the field is absent.
                            credential = (Credential) ParcelReader.readParcelable(parcel, readInt, Credential.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                GetCredentialResponse getCredentialResponse = new GetCredentialResponse(credential);
                return getCredentialResponse;
            }
            case 11: {
                int end = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // A PendingIntent in field 1, null when absent; the next kind reads
                            // the same layout into a different handle type.
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                PendingGetCredentialHandle pendingGetCredentialHandle = new PendingGetCredentialHandle(pendingIntent);
                return pendingGetCredentialHandle;
            }
            case 12: {
                int end = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                PendingImportCredentialsHandle pendingImportCredentialsHandle = new PendingImportCredentialsHandle(pendingIntent);
                return pendingImportCredentialsHandle;
            }
            case 13: {
                int end = ParcelReader.readObjectHeader(parcel);
                // No field numbers are known here, so every field present is skipped. The loop
                // still walks to end so the parcel position lands after this object.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                RegisterExportResponse registerExportResponse = new RegisterExportResponse();
                return registerExportResponse;
            }
            case 14: {
                int end = ParcelReader.readObjectHeader(parcel);
                // As in the previous kind, fields are only skipped so the position moves past the
                // object.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                RegistrationResponse registrationResponse = new RegistrationResponse();
                return registrationResponse;
            }
            case 15: {
                // Unlike the tagged kinds, this hands the parcel to the constructor, which reads
                // its own layout; no header read or end check happens here.
                return new MediaBrowserCompat.MediaItem(parcel);
            }
            case 16: {
                // Decoded first as the framework MediaDescription; if that yields null, this kind
                // returns null too.
                Object read = MediaDescription.CREATOR.createFromParcel(parcel);
                Object result = null;
                if (read != null) {
                    MediaDescription mediaDescription = (MediaDescription) read;
                    // The values copied off the framework object are gathered here before the
                    // compat object is built from them.
                    String mediaId = android.support.v4.media.a_2.g(mediaDescription);
                    CharSequence title = android.support.v4.media.a_2.i(mediaDescription);
                    CharSequence subtitle = android.support.v4.media.a_2.h(mediaDescription);
                    CharSequence description = android.support.v4.media.a_2.c(mediaDescription);
                    Bitmap iconBitmap = android.support.v4.media.a_2.e(mediaDescription);
                    Uri iconUri = android.support.v4.media.a_2.f(mediaDescription);
                    Bundle extras = android.support.v4.media.a_2.d(mediaDescription);
                    // The extras pass through a helper before use, and only when they are present.
                    if (extras != null) {
                        extras = android.support.v4.media.session.b_2.c(extras);
                    }
                    Uri mediaUri;
                    // The media URI may travel inside the extras under a fixed key; with no extras
                    // there is none to look up.
                    if (extras != null) {
                        mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        mediaUri = null;
                    }
                    // A media URI stored in the extras is taken out of them again
                    if (mediaUri != null) {
                        // If the only two entries were the URI and the null-bundle flag, the
                        // extras drop to null entirely. Otherwise both keys are removed and the
                        // rest are kept, so {MEDIA_URI, NULL_BUNDLE_FLAG} becomes null while
                        // {MEDIA_URI, "k"} becomes {"k"}.
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    // A URI found in the extras wins; only when none was there is the URI taken
                    // from a call on the framework description.
                    Uri resolvedMediaUri = mediaUri == null ? android.support.v4.media.b_2.a(mediaDescription) : mediaUri;
                    MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description,
                            iconBitmap, iconUri, extras, resolvedMediaUri);
                    // The framework object is kept on the result alongside the values copied from
                    // it.
                    mediaDescriptionCompat.i = mediaDescription;
                    result = mediaDescriptionCompat;
                }
                return result;
            }
            case 17: {
                // The constructor reads its own layout straight from the parcel, with no header
                // here.
                return new MediaMetadataCompat(parcel);
            }
            case 18: {
                // No header: an int and then a float are read directly, so the writer must have
                // put them in exactly this order.
                int readInt = parcel.readInt();
                float readFloat = parcel.readFloat();
                RatingCompat ratingCompat = new RatingCompat(readInt, readFloat);
                return ratingCompat;
            }
            case 19: {
                int end = ParcelReader.readObjectHeader(parcel);
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            bytes = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Field 2 holds the byte array; without it the constructor receives null.
                zze result = new zze(bytes);
                return result;
            }
            case 20: {
                int end = ParcelReader.readObjectHeader(parcel);
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            bytes = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Same layout as the previous kind, built into zzg instead.
                zzg result = new zzg(bytes);
                return result;
            }
            case 21: {
                int end = ParcelReader.readObjectHeader(parcel);
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Here the byte array sits in field 1, not field 2 as in the two kinds
                            // before.
                            bytes = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                zzi result = new zzi(bytes);
                return result;
            }
            case 22: {
                int end = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // A PendingIntent in field 1, null when absent.
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                zzk result = new zzk(pendingIntent);
                return result;
            }
            case 23: {
                int end = ParcelReader.readObjectHeader(parcel);
                RemoteViews remoteViews = null;
                String[] strings = null;
                int[] ints = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Fields 1 to 4 arrive as a string array, an int array, a RemoteViews
                            // and a byte array.
                            strings = ParcelReader.readStringArray(parcel, readInt);
                            break;
                        case 2:
                            ints = ParcelReader.readIntArray(parcel, readInt);
                            break;
                        case 3:
                            remoteViews = (RemoteViews) ParcelReader.readParcelable(parcel, readInt, RemoteViews.CREATOR);
                            break;
                        case 4:
                            bytes = ParcelReader.readByteArray(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Built empty and filled by field assignment: wire fields 1 to 4 go to a through d
                // in that order, which differs from the order the locals are declared.
                zzm result = new zzm();
                result.a = strings;
                result.b = ints;
                result.c = remoteViews;
                result.d = bytes;
                return result;
            }
            case 24: {
                // The whole object is one string read with no header, and that text is passed to
                // the constructor unchanged.
                return new JWT(parcel.readString());
            }
            case 25: {
                int end = ParcelReader.readObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            // Only field 2 is kept; when it is absent the constructor receives a
                            // null bundle.
                            bundle = ParcelReader.readBundle(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                RemoteMessage remoteMessage = new RemoteMessage(bundle);
                return remoteMessage;
            }
            case 26: {
                ResultCallback resultCallback = null;
                // The receiver is created before the binder is read, and both exits return it;
                // only the callback set on it differs.
                android.support.v4.os.ResultReceiver resultReceiver = new android.support.v4.os.ResultReceiver();
                // Read with no header; a null binder leaves the callback null.
                IBinder binder = parcel.readStrongBinder();
                // Read only so that ResultCodes is initialised
                int code = ResultCodes.DEFAULT;
                if (binder == null) {
                    resultReceiver.a = resultCallback;
                    return resultReceiver;
                }
                // Standard binder lookup: a binder in this process that implements the callback
                // interface under this descriptor is used directly, and otherwise calls go through
                // a proxy that holds the binder.
                IInterface queryLocalInterface = binder.queryLocalInterface(ResultCallback.DESCRIPTOR);
                if (queryLocalInterface == null) {
                    ResultCallbackProxy resultCallbackProxy = new ResultCallbackProxy();
                    resultCallbackProxy.remote = binder;
                    resultCallback = resultCallbackProxy;
                } else if (queryLocalInterface instanceof ResultCallback) {
                    resultCallback = (ResultCallback) queryLocalInterface;
                } else {
                    ResultCallbackProxy resultCallbackProxy = new ResultCallbackProxy();
                    resultCallbackProxy.remote = binder;
                    resultCallback = resultCallbackProxy;
                }
                resultReceiver.a = resultCallback;
                return resultReceiver;
            }
            case 27: {
                int end = ParcelReader.readObjectHeader(parcel);
                Status status = null;
                LocationSettingsStates locationSettingsStates = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // Both fields nest parcelables read through their own CREATORs, and
                            // either stays null when missing.
                            status = (Status) ParcelReader.readParcelable(parcel, readInt, Status.CREATOR);
                            break;
                        case 2:
                            locationSettingsStates = (LocationSettingsStates) ParcelReader.readParcelable(parcel, readInt, LocationSettingsStates.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                LocationSettingsResult locationSettingsResult = new LocationSettingsResult(status, locationSettingsStates);
                return locationSettingsResult;
            }
            case 28: {
                int end = ParcelReader.readObjectHeader(parcel);
                // All six flags default to false, and each is set only by its own field number
                // from 1 to 6.
                boolean flag1 = false;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            flag1 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 2:
                            flag2 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 3:
                            flag3 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 5:
                            flag5 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 6:
                            flag6 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Flags go to the constructor in field order.
                LocationSettingsStates locationSettingsStates = new LocationSettingsStates(flag1, flag2, flag3, flag4, flag5, flag6);
                return locationSettingsStates;
            }
            // Reached for every kind other than 0 to 28, including negatives; newArray's default
            // branch makes the matching array type.
            default: {
                int end = ParcelReader.readObjectHeader(parcel);
                // Defaults when absent are 1 for both ints and -1 for both longs, so a parcel
                // holding only field 3 = 500 gives (1, 1, 500, -1).
                int intField1 = 1;
                int intField2 = 1;
                long longField3 = -1;
                long longField4 = -1;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            intField2 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, readInt);
                            break;
                        case 4:
                            longField4 = ParcelReader.readLong(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                zzac result = new zzac(intField1, intField2, longField3, longField4);
                return result;
            }
        }
    }

    /**
     * Returns an array of length i whose element type matches what createFromParcel builds for the
     * same kind. A negative i makes Java throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // Keep these case numbers in step with createFromParcel: an unlisted kind falls to the
        // default here and yields a zzac array.
        switch (kind) {
            case 0:
                return new AuthenticatorSelectionCriteria[i];
            case 1:
                return new zzq[i];
            case 2:
                return new zzs[i];
            case 3:
                return new zzu[i];
            case 4:
                return new FidoAppIdExtension[i];
            case 5:
                return new UserAddress[i];
            case 6:
                return new ClearRegistryResponse[i];
            case 7:
                return new Credential[i];
            case 8:
                return new CredentialOption[i];
            case 9:
                return new GetCredentialRequest[i];
            case 10:
                return new GetCredentialResponse[i];
            case 11:
                return new PendingGetCredentialHandle[i];
            case 12:
                return new PendingImportCredentialsHandle[i];
            case 13:
                return new RegisterExportResponse[i];
            case 14:
                return new RegistrationResponse[i];
            case 15:
                return new MediaBrowserCompat.MediaItem[i];
            case 16:
                return new MediaDescriptionCompat[i];
            case 17:
                return new MediaMetadataCompat[i];
            case 18:
                return new RatingCompat[i];
            case 19:
                return new zze[i];
            case 20:
                return new zzg[i];
            case 21:
                return new zzi[i];
            case 22:
                return new zzk[i];
            case 23:
                return new zzm[i];
            case 24:
                return new JWT[i];
            case 25:
                return new RemoteMessage[i];
            case 26:
                // The element type is the support-library ResultReceiver built for kind 26, not
                // the framework class read inside kind 9.
                return new android.support.v4.os.ResultReceiver[i];
            case 27:
                return new LocationSettingsResult[i];
            case 28:
                return new LocationSettingsStates[i];
            default:
                // Matches the default branch of createFromParcel.
                return new zzac[i];
        }
    }

}
