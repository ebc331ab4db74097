/*
 * Two writeScreenBlockData forms: the longer one adds a bank, start, length and data to the hex
 * EPC and screen block arguments.
 */
package com.rscja.custom.interfaces;

public interface IUHFUartFoxconn {
    boolean writeScreenBlockData(String hexEpc, int bank, int startData, int dataLen, String data,
                                 int screenBlock, int screenBlockLen, String writeData);

    boolean writeScreenBlockData(String hexEpc, int screenBlock, int screenBlockLen, String writeData);
}
