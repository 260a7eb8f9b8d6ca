/*
 * Round-trip demo that encrypts a fixed string with the default key and prints the token. It then
 * decrypts the token and prints the recovered text.
 */
package com.zenlanex.videoconvert.api.liyaoapi.aes;

public class hello {

    public static void main(String[] args) {
        FH_CipherUtilWithPHP laravelUtils = new FH_CipherUtilWithPHP();
        String DATA = "hello world !!!";
        String a = laravelUtils.encrypt(DATA.getBytes());
        System.out.println(a);
        byte[] b = laravelUtils.decrypt(a);
        String c = new String(b);
        System.out.println(c);
    }
}
