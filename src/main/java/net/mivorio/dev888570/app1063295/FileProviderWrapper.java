/*
 * Inherits all of the support library FileProvider's behaviour unchanged.
 */
package net.mivorio.dev888570.app1063295;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
