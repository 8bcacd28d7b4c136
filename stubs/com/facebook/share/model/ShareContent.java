// Stand-in for the Facebook SDK: the common base of the contents a share dialog can show.
package com.facebook.share.model;

public abstract class ShareContent {
}
