// Stand-in for the holder of a library's asset download contract (outside code that no registry
// serves), named assets.AssetDownloads in the app: MainActivity sets the contract at start.
package assets

import download.DefaultAssetDownloadContract

object AssetDownloads {
  @JvmField var assetDownloadContract: DefaultAssetDownloadContract? = null
}
