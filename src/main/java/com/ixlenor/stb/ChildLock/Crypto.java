/*
 * Wraps the AESCrypt library to turn strings into ciphertext and back, using one of two
 * passphrases built from string resources. The password methods put "u" in front of pass_code, and
 * the encrypt methods put "c" in front of pass_code1. Text encrypted by one pair can only be
 * decrypted by the same pair. On a GeneralSecurityException each method returns an empty string
 * and hands the message to PLog.e, which logs nothing while its debug flag is false.
 */
package com.ixlenor.stb.ChildLock;

import android.content.Context;

import com.scottyab.aescrypt.AESCrypt;
import com.ixlenor.stb.R;

import java.security.GeneralSecurityException;

public class Crypto {

    /** Allows to decrypt a given password. */
    public static String getPassword(String encryptedMsg, Context c) {
        String messageAfterDecrypt="";
        try {
            // Callers cannot tell a failed decryption from an empty plaintext, because both come
            // back as an empty string.
            messageAfterDecrypt = AESCrypt.decrypt("u"+c.getString(R.string.pass_code), encryptedMsg);
        }catch (GeneralSecurityException e){
            PLog.e(e.getMessage());
        }
        return  messageAfterDecrypt;
    }
    /** Allows to encrypt a given password. */
    public static String setPassword(String msg, Context c) {
        // Symmetric encryption of AESCrypt
        String messageAfterDecrypt="";
        try {
            messageAfterDecrypt = AESCrypt.encrypt("u"+c.getString(R.string.pass_code), msg);
        }catch (GeneralSecurityException e){
            PLog.e(e.getMessage());
        }
        return  messageAfterDecrypt;
    }

    /** Allows to decrypt a given password. */
    public static String getEncrypt(String encryptedMsg, Context c) {
        String messageAfterDecrypt="";
        try {
            messageAfterDecrypt = AESCrypt.decrypt("c"+c.getString(R.string.pass_code1), encryptedMsg);
        }catch (GeneralSecurityException e){
            PLog.e(e.getMessage());
        }
        return  messageAfterDecrypt;
    }
    /** Allows to encrypt a given password. */
    public static String setEncrypt(String msg, Context c) {
        // Symmetric encryption of AESCrypt
        String messageAfterDecrypt="";
        try {
            messageAfterDecrypt = AESCrypt.encrypt("c"+c.getString(R.string.pass_code1), msg);
        }catch (GeneralSecurityException e){
            PLog.e(e.getMessage());
        }
        return  messageAfterDecrypt;
    }

}
