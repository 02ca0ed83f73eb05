// Stand-in for an Ogg page of the maker's native Ogg/Theora/Vorbis binding (jagtheora): a JOrbis
// page (com.jcraft.jogg).
package jagtheora.ogg;

import com.jcraft.jogg.Page;

public class OggPage extends Page {
}
