/*
 * Groups a name, a picture URL and a last message as public strings.
 */
package com.galbeto.we2.model_classes;

public class Blank {
    public String name,picUrl,lastMsg;

    public void dummy(){

    }
}
