package unnamed

/** The legal pages of the settings: licence terms, privacy, imprint and the open-source licences. */
enum class LegalPageType {
    EULA, PRIVACY, IMPRINT, OPEN_SOURCE
}
