// Stand-in for the default asset download contract of the library behind assets.AssetDownloads
// (outside code that no registry serves); the app only creates it.
package download

class DefaultAssetDownloadContract
