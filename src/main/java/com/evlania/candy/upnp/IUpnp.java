/*
 * Carries the cast service's calls between processes over a Binder. A client passes the service's
 * binder to asInterface and gets either the Stub itself, when both share a process, or a Proxy.
 * The Proxy writes each call's arguments into a Parcel after the interface token and sends them
 * under that call's transaction code. Stub.onTransact checks the token, reads the arguments back
 * in the same order, calls the implementation and writes a no-exception marker into the reply. So
 * Proxy and Stub must agree on each code and on the argument order of each call.
 */
package com.evlania.candy.upnp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cast service's interface (bound from UpnpService): a client registers its callback and gets a
 * subscription id, which every later call names. Positions and offsets are in ms unless noted.
 */
public interface IUpnp extends IInterface {
    /** Registers the client's callback; returns its subscription id. */
    String registerCallback(IUpnpCallback callback) throws RemoteException;

    /** Starts the service's device search. */
    void start() throws RemoteException;

    /** Stops the search and the service's sessions. */
    void stop() throws RemoteException;

    /** Keeps the client's session alive and searches again. */
    void refresh(String clientId) throws RemoteException;

    /** Plays url on device from position. */
    void play(String clientId, RemoteDevice device, String title, String url, String subtitle, long position) throws RemoteException;

    /** Stops the client's remote playback. */
    void stopPlay(String clientId) throws RemoteException;

    /** Pauses the remote playback. */
    void pause(String clientId) throws RemoteException;

    /** Resumes the paused remote playback. */
    void resume(String clientId) throws RemoteException;

    /** Seeks to position. */
    void seekTo(long position, String clientId) throws RemoteException;

    /** Seeks by offset seconds, back when negative. */
    void seekBy(long offset, String clientId) throws RemoteException;

    /** Changes the renderer volume. */
    void setVolume(String clientId, boolean mute, float volume) throws RemoteException;

    /** The service side: a Binder that dispatches the calls to the methods above. */
    abstract class Stub extends Binder implements IUpnp {
        /**
         * The interface token: written first into every request, checked by enforceInterface so a
         * parcel for another interface is refused, and returned for INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.evlania.candy.upnp.IUpnp";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order; e.g. play is
         * FIRST_CALL_TRANSACTION + 4. Proxy sends and Stub matches these same numbers, so both
         * sides must share one numbering.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopPlay = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_seekBy = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a proxy to it. */
        public static IUpnp asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result.
            if (obj == null) return null;
            // Same process: the binder hands back the Stub itself, and calls run directly with no
            // parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUpnp) return (IUpnp) local;
            // Otherwise the binder lives in another process and each call goes through the Proxy's
            // transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder handed out to clients.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this binder implements; it is answered
            // with the descriptor before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the user call range, such as pings or dumps, go to Binder's own
            // handling.
            if (code < IBinder.FIRST_CALL_TRANSACTION || code > IBinder.LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the request's token is not this descriptor, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback: {
                    // The callback arrives as a binder; asInterface turns it into a proxy or the
                    // local object, and a null binder gives a null callback.
                    IUpnpCallback callback = IUpnpCallback.Stub.asInterface(data.readStrongBinder());
                    String _result = registerCallback(callback);
                    // The marker goes before the id because the Proxy reads the exception slot
                    // first and the string after it.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_start: {
                    start();
                    // Void calls send back only the no-exception marker, which the Proxy's
                    // readException consumes.
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    stop();
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refresh: {
                    // The client id names the subscription registerCallback returned.
                    String clientId = data.readString();
                    refresh(clientId);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    String clientId = data.readString();
                    // A leading int says whether a device follows: 0 means null, anything else
                    // means a RemoteDevice written by writeToParcel and read back by its CREATOR.
                    RemoteDevice device = data.readInt() != 0 ? RemoteDevice.CREATOR.createFromParcel(data) : null;
                    // The rest is read in the Proxy's write order: title, url, subtitle, then
                    // position; another order would swap the strings.
                    String title = data.readString();
                    String url = data.readString();
                    String subtitle = data.readString();
                    long position = data.readLong();
                    play(clientId, device, title, url, subtitle, position);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPlay: {
                    String clientId = data.readString();
                    stopPlay(clientId);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    String clientId = data.readString();
                    pause(clientId);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    String clientId = data.readString();
                    resume(clientId);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekTo: {
                    // seekTo and seekBy carry the long before the client id, unlike the other
                    // calls; the Proxy writes them in that order.
                    long position = data.readLong();
                    String clientId = data.readString();
                    seekTo(position, clientId);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekBy: {
                    // A negative offset passes through unchanged as a signed long.
                    long offset = data.readLong();
                    String clientId = data.readString();
                    seekBy(offset, clientId);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    String clientId = data.readString();
                    // A boolean travels as an int: the Proxy writes 1 for mute and 0 otherwise,
                    // and any non-zero value reads as true.
                    boolean mute = data.readInt() != 0;
                    // No range is enforced here; the value reaches setVolume as sent.
                    float volume = data.readFloat();
                    setVolume(clientId, mute, volume);
                    if (reply != null) reply.writeNoException();
                    return true;
                }
                default:
                    // A code within the call range that matches none of the eleven goes to
                    // Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side in another process: each call is sent through the binder. */
        private static class Proxy implements IUpnp {
            /**
             * The other process's binder; every call is sent through it with transact.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on hands over the real
                // connection.
                return mRemote;
            }

            @Override
            public String registerCallback(IUpnpCallback callback) throws RemoteException {
                // Each call takes a request and a reply parcel from the pool; finally recycles
                // both even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, so the Stub's enforceInterface accepts the request.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes as a null binder, which the service reads back as null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes the call blocking: it returns after the service has run
                    // registerCallback.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; on success it passes
                    // the marker so the id can be read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // start has no arguments: only the token is sent.
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refresh(String clientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The id registerCallback returned says whose session to keep.
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play(String clientId, RemoteDevice device, String title, String url, String subtitle, long position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientId);
                    // The 1 or 0 before the device lets the Stub tell a null device from a
                    // parcelled one.
                    if (device != null) { _data.writeInt(1); device.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeString(title);
                    _data.writeString(url);
                    _data.writeString(subtitle);
                    // position goes last, matching the Stub's readLong after the three strings.
                    _data.writeLong(position);
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPlay(String clientId) throws RemoteException {
                // stopPlay, pause and resume share one shape: token, client id, then the blocking
                // transact.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_stopPlay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause(String clientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume(String clientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(long position, String clientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Position before id, mirroring the Stub's read order for seekTo.
                    _data.writeLong(position);
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_seekTo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekBy(long offset, String clientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(offset);
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_seekBy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(String clientId, boolean mute, float volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientId);
                    // mute is sent as 1 or 0, since the Stub reads an int and treats non-zero as
                    // true.
                    _data.writeInt(mute ? 1 : 0);
                    _data.writeFloat(volume);
                    mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    // As in the other void calls, only the exception slot is read back.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
