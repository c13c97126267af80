package com.igaworks.liveops.net;

/** Base class of the library's request managers. */
public class LiveOpsNetConfiguration
{
}
