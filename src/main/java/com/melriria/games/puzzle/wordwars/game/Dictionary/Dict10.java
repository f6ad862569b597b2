/*
 * Holds a fixed list of uppercase words, running from ÜÇLEŞMEK to ZÜRRİYET, and answers whether a
 * given word is in it. isIn first rejects any word that Misc.compareString places below the first
 * entry or above the last. It then halves the search span by comparing against the middle entry
 * and finishes with a linear equality scan over what remains. findBadCharWords walks the same
 * array and prints every entry that Misc.hasABadChar flags. Both methods only read the one private
 * static array, so they share no other state and may be called in any order.
 */
package com.melriria.games.puzzle.wordwars.game.Dictionary;

import com.melriria.games.puzzle.wordwars.my.Misc;

/**
 * Has only static members and no instance state, so callers use isIn and findBadCharWords directly
 * on the class and an instance would add nothing.
 */
public class Dict10 {

	/**
	 * Searched by isIn and scanned by findBadCharWords; the field is private and this class only
	 * reads it. isIn treats dict[0] and dict[dict.length - 1] as the inclusive lowest and highest
	 * words it can find, and dict[(dict.length - 1) / 2] as the pivot of its split. So the first
	 * entry must be the least and the last the greatest under Misc.compareString. Some words
	 * appear twice, such as ÜSTÜN, YAR and YAPMAK; isIn only answers yes or no, so a repeat
	 * changes no result. An empty array would make dict[0] throw ArrayIndexOutOfBoundsException in
	 * isIn.
	 */
	private static String dict[] = new String[] { "ÜÇLEŞMEK", "ÜÇLÜ", "ÜÇLÜK", "ÜÇTAŞ", "ÜÇTEKER", "ÜÇÜNCÜ", "ÜÇÜNCÜL", "ÜÇÜZ", "ÜÇÜZLEME",
			"ÜÇÜZLÜ", "ÜDEBA", "ÜFLEÇ", "ÜFLEME", "ÜFLEMEK", "ÜFLEMELİ", "ÜFLENME", "ÜFLENMEK", "ÜFLEYİCİ", "ÜFUL", "ÜFUNET",
			"ÜFUNETLİ", "ÜFÜRME", "ÜFÜRMEK", "ÜFÜRÜK", "ÜFÜRÜKÇÜ", "ÜĞRÜM", "ÜLEN", "ÜLEŞ", "ÜLEŞİLME", "ÜLEŞME", "ÜLEŞMEK",
			"ÜLFET", "ÜLGER", "ÜLKE", "ÜLKER", "ÜLKESEL", "ÜLKÜ", "ÜLKÜCÜ", "ÜLKÜDAŞ", "ÜLKÜSEL", "ÜLSER", "ÜLTRASON", "ÜLUHİYET",
			"ÜLÜŞ", "ÜMERA", "ÜMİT", "ÜMİTLİ", "ÜMİTSİZ", "ÜMMET", "ÜMMETÇE", "ÜMMETÇİ", "ÜMMİ", "ÜMMİLİK", "ÜMRAN", "ÜMRANLI",
			"ÜMÜK", "ÜNDEŞ", "ÜNDEŞLİK", "ÜNİFORMA", "ÜNİK", "ÜNİTE", "ÜNLEM", "ÜNLEME", "ÜNLEMEK", "ÜNLENME", "ÜNLENMEK",
			"ÜNLETME", "ÜNLETMEK", "ÜNLÜ", "ÜNSİYET", "ÜNSÜZ", "ÜRAT", "ÜRBANİZM", "ÜRDÜNLÜ", "ÜRE", "ÜREM", "ÜREME", "ÜREMEK",
			"ÜREMİ", "ÜREMİK", "ÜREMSEL", "ÜRETEÇ", "ÜRETİCİ", "ÜRETİLME", "ÜRETİM", "ÜRETİŞ", "ÜRETKEN", "ÜRETME", "ÜRETMEK",
			"ÜREYİŞ", "ÜRKEK", "ÜRKEKÇE", "ÜRKEKLİK", "ÜRKME", "ÜRKMEK", "ÜRKÜ", "ÜRKÜNÇ", "ÜRKÜNTÜ", "ÜRKÜSÜZ", "ÜRKÜŞ",
			"ÜRKÜTME", "ÜRKÜTMEK", "ÜRKÜTÜCÜ", "ÜROLOG", "ÜROLOJİ", "ÜRPERİŞ", "ÜRPERME", "ÜRPERMEK", "ÜRPERTİ", "ÜRPERTME",
			"ÜRTİKER", "ÜRÜME", "ÜRÜMEK", "ÜRÜN", "ÜRÜNLÜ", "ÜRÜNSÜZ", "ÜRÜŞME", "ÜRÜŞMEK", "ÜRYAN", "ÜRYANİ", "ÜSALİZE",
			"ÜSBİTKEN", "ÜSÇAVUŞ", "ÜSÇENE", "ÜSDERİ", "ÜSDUDAK", "ÜSERA", "ÜSKÜF", "ÜSKÜRE", "ÜSLENME", "ÜSLENMEK", "ÜSLUP",
			"ÜSLUPÇU", "ÜSLUPLU", "ÜSLUPSUZ", "ÜSSUBAY", "ÜST", "ÜSTADANE", "ÜSTAT", "ÜSTATLIK", "ÜSTÇAVUŞ", "ÜSTE", "ÜSTEĞMEN",
			"ÜSTEL", "ÜSTELEME", "ÜSTELİK", "ÜSTENCİ", "ÜSTENME", "ÜSTENMEK", "ÜSTLENİM", "ÜSTLENME", "ÜSTLÜK", "ÜSTSUBAY",
			"ÜSTTEN", "ÜSTÜBEÇ", "ÜSTÜN", "ÜSTÜN", "ÜSTÜNDE", "ÜSTÜNE", "ÜSTÜNLÜK", "ÜSTÜPÜ", "ÜSTÜVANE", "ÜSTÜVANİ", "ÜŞENÇ",
			"ÜŞENGEÇ", "ÜŞENGEN", "ÜŞENME", "ÜŞENMEK", "ÜŞME", "ÜŞMEK", "ÜŞNİYE", "ÜŞÜME", "ÜŞÜMEK", "ÜŞÜNTÜ", "ÜŞÜRME", "ÜŞÜRMEK",
			"ÜŞÜŞME", "ÜŞÜŞMEK", "ÜŞÜTME", "ÜŞÜTMEK", "ÜŞÜTÜCÜ", "ÜŞÜTÜK", "ÜTME", "ÜTMEK", "ÜTMEK", "ÜTOPİ", "ÜTOPİK", "ÜTOPİST",
			"ÜTOPYA", "ÜTÜCÜ", "ÜTÜCÜLÜK", "ÜTÜLEME", "ÜTÜLEMEK", "ÜTÜLENME", "ÜTÜLME", "ÜTÜLMEK", "ÜTÜLÜ", "ÜTÜSÜZ", "ÜVENDİRE",
			"ÜVEY", "ÜVEYİK", "ÜVEYME", "ÜVEYMEK", "ÜVEZ", "ÜVEZ", "ÜYE", "ÜYELİK", "ÜZENGİ", "ÜZERE", "ÜZERİ", "ÜZERİNDE",
			"ÜZERİNE", "ÜZERLİK", "ÜZGÜ", "ÜZGÜLÜ", "ÜZGÜN", "ÜZGÜNLÜK", "ÜZGÜSÜZ", "ÜZLÜK", "ÜZME", "ÜZMEK", "ÜZRE", "ÜZÜCÜ",
			"ÜZÜLME", "ÜZÜLMEK", "ÜZÜM", "ÜZÜMCÜ", "ÜZÜMLÜ", "ÜZÜMSÜ", "ÜZÜMSÜZ", "ÜZÜNÇ", "ÜZÜNÇLÜ", "ÜZÜNTÜ", "ÜZÜNTÜLÜ",
			"VAAT", "VAAZ", "VABESTE", "VACİP", "VADE", "VADELİ", "VADESİZ", "VADETME", "VADETMEK", "VADİ", "VAFTİZ", "VAGİNA",
			"VAGON", "VAGONET", "VAGOTONİ", "VAH", "VAHA", "VAHAMET", "VAHDET", "VAHİ", "VAHİM", "VAHİT", "VAHİY", "VAHŞET", "VAHŞİ",
			"VAHŞİCE", "VAHŞİLİK", "VAİZ", "VAİZLİK", "VAKA", "VAKAR", "VAKARLI", "VAKARSIZ", "VAKETA", "VAKFE", "VAKFETME",
			"VAKFİYE", "VAKIA", "VAKIF", "VAKIF", "VAKİ", "VAKİT", "VAKİTÇE", "VAKİTLİ", "VAKİTSİZ", "VAKLAMA", "VAKLAMAK", "VAKS",
			"VAKTİNDE", "VAKTİYLE", "VAKTİYLE", "VAKUM", "VAKUR", "VAKVAK", "VALE", "VALF", "VALİ", "VALİDE", "VALİLİK", "VALİZ",
			"VALLAHİ", "VALS", "VAMP", "VAMPİR", "VANA", "VANADYUM", "VANDAL", "VANİLYA", "VANTUZ", "VAPUR", "VAR", "VARAGELE",
			"VARAK", "VARAKA", "VARAKÇI", "VARAKLI", "VARAN", "VARDA", "VARDACI", "VARDELA", "VARDIRMA", "VARDİYA", "VARESTE",
			"VARGEL", "VARGI", "VARIYOĞU", "VARILMA", "VARILMAK", "VARIŞ", "VARIŞLI", "VARİDAT", "VARİL", "VARİS", "VARİS",
			"VARİSLİ", "VARİSLİ", "VARİSSİZ", "VARİSSİZ", "VARİT", "VARİYET", "VARLIK", "VARLIKLI", "VARMA", "VARMAK", "VAROLUŞ",
			"VAROŞ", "VARSAĞI", "VARSAYIM", "VARSIL", "VARTA", "VARYANT", "VARYEMEZ", "VARYETE", "VARYOS", "VASAT", "VASATİ", "VASIF",
			"VASIFLI", "VASIFSIZ", "VASIL", "VASITA", "VASITALI", "VASİ", "VASİ", "VASİLİK", "VASİSTAS", "VASİYET", "VAŞAK", "VAT",
			"VATAN", "VATANDAŞ", "VATANİ", "VATANSIZ", "VATKA", "VATLIK", "VATMAN", "VATOZ", "VATVAT", "VAVEYLA", "VAY", "VAYVAYCI",
			"VAZELİN", "VAZETME", "VAZETMEK", "VAZGEÇME", "VAZI", "VAZIH", "VAZIYET", "VAZİFE", "VAZİFELİ", "VAZİYET", "VAZO",
			"VEBA", "VEBAL", "VEBALI", "VECA", "VECİBE", "VECİH", "VECİT", "VECİZ", "VECİZE", "VEÇHE", "VEDA", "VEDİA", "VEFA",
			"VEFAKAR", "VEFALI", "VEFASIZ", "VEFAT", "VEHİM", "VEHİMLİ", "VEHLETEN", "VEHMETME", "VEKALET", "VEKİL", "VEKİLLİK",
			"VEKTÖR", "VELADET", "VELAYET", "VELENSE", "VELESPİT", "VELET", "VELEV", "VELFECRİ", "VELHASIL", "VELİ", "VELİAHT",
			"VELİLİK", "VELUR", "VELUT", "VELVELE", "VENA", "VENÜS", "VERANDA", "VERASET", "VERDİ", "VERDİRME", "VERE", "VERECEK",
			"VEREM", "VEREMLİ", "VERESE", "VERESİYE", "VEREV", "VEREVİNE", "VERGİ", "VERGİCİ", "VERGİLİ", "VERGİSİZ", "VERİ",
			"VERİCİ", "VERİLE", "VERİLİŞ", "VERİLME", "VERİLMEK", "VERİM", "VERİMKAR", "VERİMLİ", "VERİMSİZ", "VERİŞ", "VERİT",
			"VERKAÇ", "VERME", "VERMEK", "VERMUT", "VERNİK", "VERNİYE", "VERONİKA", "VERSİYON", "VESAİK", "VESAİRE", "VESAİT",
			"VESAYET", "VESİKA", "VESİKACI", "VESİKALI", "VESİLE", "VESSELAM", "VESTİYER", "VESTON", "VESVESE", "VETİRE", "VETO",
			"VEYA", "VEYAHUT", "VEZARET", "VEZİKÜL", "VEZİN", "VEZİNLİ", "VEZİNSİZ", "VEZİR", "VEZİRLİK", "VEZNE", "VEZNECİ",
			"VEZNEDAR", "VICIK", "VICIKLIK", "VIDIVIDI", "VINILTI", "VINLAMA", "VINLAMAK", "VIRILTI", "VIRLAMA", "VIRLAMAK",
			"VIRVIRCI", "VIZ", "VIZILTI", "VIZLAMA", "VIZLAMAK", "VİBRATÖR", "VİBRİYON", "VİCAHEN", "VİCAHİ", "VİCDAN", "VİCDANEN",
			"VİCDANİ", "VİCDANLI", "VİDA", "VİDALA", "VİDALAMA", "VİDALI", "VİDANJÖR", "VİDASIZ", "VİDEO", "VİDEOCU", "VİDO",
			"VİDOLU", "VİDOSUZ", "VİGLA", "VİKAYE", "VİKONT", "VİKONTES", "VİLADİ", "VİLAYET", "VİLLA", "VİNÇ", "VİNTER", "VİNYET",
			"VİRA", "VİRAJ", "VİRAJLI", "VİRAJSIZ", "VİRAN", "VİRANE", "VİRANLIK", "VİRGÜL", "VİRMAN", "VİROLOG", "VİROLOJİ", "VİRT",
			"VİRTÜOZ", "VİRÜS", "VİSAL", "VİSKİ", "VİSKOZ", "VİŞNAP", "VİŞNE", "VİTAMİN", "VİTELLÜS", "VİTES", "VİTESLİ", "VİTİR",
			"VİTRAY", "VİTRİN", "VİYA", "VİYADÜK", "VİYAK", "VİYOLA", "VİYOLACI", "VİZE", "VİZİTE", "VİZİYER", "VİZON", "VİZYON",
			"VODVİL", "VOKAL", "VOKAL", "VOKALİST", "VOLAN", "VOLE", "VOLEYBOL", "VOLFRAM", "VOLİ", "VOLKAN", "VOLKANİK", "VOLT",
			"VOLTA", "VOLTAJ", "VOMBAT", "VONOZ", "VOTKA", "VOYVO", "VOYVODA", "VUKU", "VUKUAT", "VUKUF", "VUKUFLU", "VUKUFSUZ",
			"VULVA", "VURAÇ", "VURDURMA", "VURGU", "VURGULU", "VURGUN", "VURGUNCU", "VURGUSUZ", "VURMA", "VURMAK", "VURTUT", "VURU",
			"VURUCU", "VURUK", "VURULMA", "VURULMAK", "VURULUŞ", "VURUNMAK", "VURUNTU", "VURUŞ", "VURUŞKAN", "VURUŞMA", "VURUŞMAK",
			"VUSLAT", "VUSUL", "VUZUH", "VUZUHSUZ", "VÜCUT", "VÜCUTÇA", "VÜCUTLU", "VÜKELA", "VÜRUT", "VÜSAT", "VÜZERA", "YABA",
			"YABALAMA", "YABAN", "YABANCI", "YABANCIL", "YABANIL", "YABANİ", "YABANİCE", "YABANLIK", "YABANSI", "YABGU", "YAD", "YAD",
			"YADİGAR", "YADSIMA", "YADSIMAK", "YADSINMA", "YAFA", "YAFTA", "YAĞ", "YAĞBAL", "YAĞBEZİ", "YAĞDOKU", "YAĞKÜPÜ", "YAĞTAŞI",
			"YAĞYAKIT", "YAĞAR", "YAĞCI", "YAĞCILIK", "YAĞDIRMA", "YAĞHANE", "YAĞI", "YAĞILIK", "YAĞILTI", "YAĞIMSI", "YAĞIR", "YAĞIŞ",
			"YAĞIŞLI", "YAĞIŞSIZ", "YAĞIZ", "YAĞLAMA", "YAĞLAMAK", "YAĞLANMA", "YAĞLATMA", "YAĞLI", "YAĞLIİP", "YAĞLIK", "YAĞLIK",
			"YAĞLIKÇI", "YAĞLILIK", "YAĞMA", "YAĞMA", "YAĞMACI", "YAĞMAK", "YAĞMUR", "YAĞMURCA", "YAĞMURLU", "YAĞÖLÇER", "YAĞRIN",
			"YAĞSIZ", "YAHEY", "YAHNİ", "YAHŞİ", "YAHŞİLİK", "YAHU", "YAHUDİ", "YAHUDİCE", "YAHUT", "YAK", "YAKA", "YAKACAK", "YAKALAMA",
			"YAKALI", "YAKALIK", "YAKAMOZ", "YAKARCA", "YAKARI", "YAKARIŞ", "YAKARMA", "YAKARMAK", "YAKASIZ", "YAKI", "YAKIOTU", "YAKICI",
			"YAKILMA", "YAKILMAK", "YAKIM", "YAKIMCI", "YAKIN", "YAKINDA", "YAKINDAN", "YAKINIŞ", "YAKINLIK", "YAKINMA", "YAKINMAK",
			"YAKINMAK", "YAKINSAK", "YAKINTI", "YAKIŞ", "YAKIŞIK", "YAKIŞMA", "YAKIŞMAK", "YAKIT", "YAKITÇI", "YAKİN", "YAKİNEN",
			"YAKLAŞIK", "YAKLAŞIM", "YAKLAŞMA", "YAKMA", "YAKMAÇ", "YAKMAK", "YAKMAK", "YAKMALIK", "YAKŞİ", "YAKTIRMA", "YAKUT",
			"YAKUT", "YAKUTÇA", "YAL", "YALABIK", "YALABIMA", "YALAK", "YALAKA", "YALAMA", "YALAMAK", "YALAMUK", "YALAN", "YALANCI",
			"YALANDAN", "YALANIŞ", "YALANMA", "YALANMAK", "YALANSIZ", "YALAPŞAP", "YALATMA", "YALATMAK", "YALAVAÇ", "YALAYICI",
			"YALAYIŞ", "YALAZ", "YALAZA", "YALÇIN", "YALDIRAK", "YALDIZ", "YALDIZCI", "YALDIZLI", "YALELLİ", "YALGIN", "YALI",
			"YALIBOYU", "YALIYAR", "YALIM", "YALIN", "YALIN", "YALINCAK", "YALINÇ", "YALINGAÇ", "YALINGÖZ", "YALINLIK", "YALITICI",
			"YALITIM", "YALITKAN", "YALITMA", "YALITMAK", "YALIZ", "YALLAH", "YALMAN", "YALNIZ", "YALNIZCA", "YALNIZCI", "YALPA",
			"YALPAK", "YALPI", "YALPIK", "YALPILI", "YALTAK", "YALTAKÇI", "YALVAÇ", "YALVARIŞ", "YALVARMA", "YAMA", "YAMACI",
			"YAMAÇ", "YAMAK", "YAMAKLIK", "YAMALAMA", "YAMALI", "YAMALIK", "YAMALMA", "YAMALMAK", "YAMAMA", "YAMAMAK", "YAMAN",
			"YAMANMA", "YAMANMAK", "YAMATMA", "YAMATMAK", "YAMÇI", "YAMÇILI", "YAMÇISIZ", "YAMPİRİ", "YAMRULMA", "YAMUK", "YAMUKLUK",
			"YAMULMA", "YAMULMAK", "YAMYAM", "YAMYAŞ", "YAN", "YANAK", "YANAKLI", "YANAL", "YANARCA", "YANARDAĞ", "YANAŞIK",
			"YANAŞLIK", "YANAŞMA", "YANAŞMAK", "YANAY", "YANCI", "YANDAŞ", "YANDIK", "YANDIRMA", "YANGI", "YANGILI", "YANGIN",
			"YANGINCI", "YANGISIZ", "YANISIRA", "YANIK", "YANIKARA", "YANIKLIK", "YANIKSI", "YANILGI", "YANILIŞ", "YANILMA",
			"YANILMAK", "YANILTI", "YANILTMA", "YANINDA", "YANIŞ", "YANIT", "YANITLI", "YANITSIZ", "YANİ", "YANKI", "YANKICA", "YANKILI",
			"YANKISIZ", "YANLAMA", "YANLAMAK", "YANLI", "YANLILIK", "YANLIŞ", "YANMA", "YANMAK", "YANSI", "YANSICA", "YANSIMA",
			"YANSIMAK", "YANSITAÇ", "YANSITMA", "YANSIZ", "YANŞAK", "YANŞAMA", "YANŞAMAK", "YAPAĞI", "YAPAĞICI", "YAPAK", "YAPAKÇI",
			"YAPALAK", "YAPARLU", "YAPAY", "YAPAYLIK", "YAPBOZ", "YAPI", "YAPITAŞI", "YAPICI", "YAPIK", "YAPILDAK", "YAPILI", "YAPILIŞ",
			"YAPILMA", "YAPILMAK", "YAPIM", "YAPIMCI", "YAPINCAK", "YAPINCAK", "YAPINMA", "YAPINMAK", "YAPINTI", "YAPISAL", "YAPIŞ",
			"YAPIŞICI", "YAPIŞIK", "YAPIŞKAN", "YAPIŞMA", "YAPIŞMAK", "YAPIT", "YAPMA", "YAPMACIK", "YAPMAK", "YAPMAK", "YAPMAK",
			"YAPRACIK", "YAPRAK", "YAPRAKLI", "YAPRAKSI", "YAPSATÇI", "YAPTIRIM", "YAPTIRMA", "YAPYAKIN", "YAR", "YAR", "YAR", "YARA",
			"YARABBİ", "YARADAN", "YARALAMA", "YARALI", "YARAMA", "YARAMAK", "YARAMAZ", "YARAN", "YARANIŞ", "YARANMA", "YARANMAK",
			"YARAR", "YARARCI", "YARARLI", "YARARLIK", "YARARSIZ", "YARASA", "YARAŞ", "YARAŞIK", "YARAŞIR", "YARAŞMA", "YARAŞMAK",
			"YARATI", "YARATICI", "YARATIK", "YARATIM", "YARATIŞ", "YARATMA", "YARATMAK", "YARBAY", "YARDA", "YARDAK", "YARDAKÇI",
			"YARDIM", "YARDIRMA", "YAREN", "YARENCE", "YARENLİK", "YARGA", "YARGI", "YARGIEVİ", "YARGICI", "YARGIÇ", "YARGISAL",
			"YARGITAY", "YARI", "YARIALAN", "YARIBEL", "YARIGECE", "YARIKÜRE", "YARISON", "YARIÜNLÜ", "YARICI", "YARICI", "YARIÇAP",
			"YARIK", "YARIKLIK", "YARILAMA", "YARILMA", "YARILMAK", "YARIM", "YARIMADA", "YARIMCA", "YARIMLIK", "YARIMŞAR", "YARIN",
			"YARINKİ", "YARINTI", "YARIŞ", "YARIŞATI", "YARIŞÇI", "YARIŞIM", "YARIŞLIK", "YARIŞMA", "YARIŞMAK", "YARIYIL", "YARKA",
			"YARKURUL", "YARLIK", "YARLIK", "YARMA", "YARMAK", "YARMALIK", "YARPUZ", "YAS", "YASA", "YASAK", "YASAKÇI", "YASAKLI",
			"YASAL", "YASALI", "YASAMA", "YASAMAK", "YASAMALI", "YASASIZ", "YASEMİN", "YASİN", "YASLAMA", "YASLAMAK", "YASLANMA",
			"YASLI", "YASMAK", "YASMIK", "YASSI", "YASSICA", "YASSILIK", "YASSILMA", "YASTAĞAÇ", "YASTAMA", "YASTAMAK", "YASTIK",
			"YASTIKLI", "YAŞ", "YAŞ", "YAŞBAŞ", "YAŞÇAYIR", "YAŞGÜNÜ", "YAŞHADDİ", "YAŞKESİM", "YAŞPASTA", "YAŞSEBZE", "YAŞÜZÜM",
			"YAŞA", "YAŞAM", "YAŞAMA", "YAŞAMACA", "YAŞAMAK", "YAŞAMSAL", "YAŞANASI", "YAŞANMA", "YAŞANMAK", "YAŞANTI", "YAŞARLIK",
			"YAŞARMA", "YAŞARMAK", "YAŞARTMA", "YAŞASIN", "YAŞATICI", "YAŞATKAN", "YAŞATMA", "YAŞATMAK", "YAŞAYIŞ", "YAŞINDA", "YAŞIT",
			"YAŞITLIK", "YAŞLANMA", "YAŞLI", "YAŞLI", "YAŞLICA", "YAŞLIK", "YAŞLILIK", "YAŞMAK", "YAT", "YAT", "YATAĞAN", "YATAK",
			"YATAKÇI", "YATAKLI", "YATAKLIK", "YATALAK", "YATAY", "YATÇI", "YATÇILIK", "YATI", "YATIK", "YATILI", "YATILMA",
			"YATILMAK", "YATIM", "YATIR", "YATIRIM", "YATIRMAK", "YATISIZ", "YATIŞ", "YATIŞMA", "YATIŞMAK", "YATKIN", "YATMA",
			"YATMAK", "YATMALIK", "YATSI", "YATUĞAN", "YATUK", "YAVAN", "YAVANLIK", "YAVAŞ", "YAVAŞA", "YAVAŞÇA", "YAVAŞLIK", "YAVE",
			"YAVER", "YAVERLİK", "YAVRU", "YAVRUCAK", "YAVRUCUK", "YAVRUM", "YAVSI", "YAVUKLU", "YAVUZ", "YAVUZCA", "YAVUZLUK", "YAY",
			"YAY", "YAYA", "YAYALIK", "YAYAN", "YAYÇİZER", "YAYDIRMA", "YAYGARA", "YAYGI", "YAYGIN", "YAYIK", "YAYIK", "YAYILI",
			"YAYILIŞ", "YAYILMA", "YAYILMAK", "YAYIM", "YAYIMCI", "YAYIN", "YAYINCI", "YAYINIK", "YAYINIM", "YAYINMA", "YAYINTI",
			"YAYIŞ", "YAYLA", "YAYLACI", "YAYLAK", "YAYLAMA", "YAYLAMAK", "YAYLANMA", "YAYLI", "YAYLIM", "YAYMA", "YAYMACI", "YAYMAK",
			"YAYVAN", "YAZ", "YAZANAK", "YAZAR", "YAZARLIK", "YAZDIRMA", "YAZGI", "YAZGI", "YAZGICI", "YAZGISAL", "YAZI", "YAZI",
			"YAZIBOYU", "YAZIDİLİ", "YAZITURA", "YAZICI", "YAZIHANE", "YAZIK", "YAZIKSIZ", "YAZILA", "YAZILAMA", "YAZILI", "YAZILIM",
			"YAZILIŞ", "YAZILMA", "YAZILMAK", "YAZIM", "YAZIMCI", "YAZIMSI", "YAZIN", "YAZIN", "YAZINCI", "YAZINSAL", "YAZIR", "YAZIŞ",
			"YAZIŞMA", "YAZIŞMAK", "YAZIT", "YAZLAMA", "YAZLAMAK", "YAZLIK", "YAZLIKÇI", "YAZMA", "YAZMACI", "YAZMAK", "YAZMAK",
			"YAZMAN", "YEDEK", "YEDEKÇİ", "YEDEKLİ", "YEDEKLİK", "YEDEKTE", "YEDİ", "YEDİEMİN", "YEDİGEN", "YEDİGİR", "YEDİLER",
			"YEDİLİ", "YEDİLİK", "YEDİLME", "YEDİLMEK", "YEDİNCİ", "YEDİRME", "YEDİRMEK", "YEDİŞER", "YEDİZ", "YEDME", "YEDMEK",
			"YEGAH", "YEGAN", "YEGANE", "YEĞ", "YEĞEN", "YEĞİN", "YEĞİNLİK", "YEĞLEME", "YEĞLEMEK", "YEĞLENME", "YEĞLİK", "YEĞNİ",
			"YEĞNİLİK", "YEĞNİLME", "YEĞREK", "YEİS", "YEK", "YEKE", "YEKİNİŞ", "YEKİNME", "YEKİNMEK", "YEKNESAK", "YEKPARE", "YEKSAN",
			"YEKTA", "YEKTEN", "YEKUN", "YEKVÜCUT", "YEL", "YELALİM", "YELDİRME", "YELE", "YELEÇ", "YELEK", "YELEKEN", "YELELİ",
			"YELEME", "YELENGEÇ", "YELİN", "YELKEN", "YELKENCİ", "YELKENLİ", "YELKESEN", "YELKIRAN", "YELKOVAN", "YELLEME", "YELLEMEK",
			"YELLENME", "YELLİ", "YELLİM", "YELLOZ", "YELME", "YELMEK", "YELÖLÇER", "YELPAZE", "YELPİK", "YELSEME", "YELSEMEK",
			"YELTEK", "YELTENİŞ", "YELTENME", "YELVE", "YELYUTAN", "YEM", "YEMCİ", "YEME", "YEMEK", "YEMEK", "YEMEKLİ", "YEMEKLİK",
			"YEMEKSİZ", "YEMENİ", "YEMENİCİ", "YEMENİLİ", "YEMENLİ", "YEMİN", "YEMİNLİ", "YEMİNSİZ", "YEMİŞ", "YEMİŞÇİ", "YEMİŞÇİL",
			"YEMİŞEN", "YEMİŞLİ", "YEMİŞLİK", "YEMLEME", "YEMLEMEK", "YEMLENME", "YEMLİK", "YEMLİKLİ", "YEMYEŞİL", "YEN", "YEN",
			"YENGE", "YENGEÇ", "YENGEÇ", "YENGELİK", "YENGİ", "YENİ", "YENİCE", "YENİCİ", "YENİCİ", "YENİÇERİ", "YENİDEN", "YENİK",
			"YENİK", "YENİLEME", "YENİLGİ", "YENİLİK", "YENİLİŞ", "YENİLME", "YENİLMEK", "YENİLMEK", "YENİMSİ", "YENİRCE", "YENİŞME",
			"YENİŞMEK", "YENLİ", "YENME", "YENMEK", "YENMEK", "YENSİZ", "YEPELEK", "YEPYENİ", "YER", "YERBERİ", "YEREL", "YEREŞEĞİ",
			"YEREY", "YERGİ", "YERGİCİ", "YERİCİ", "YERİDİR", "YERİLME", "YERİLMEK", "YERİNDE", "YERİNE", "YERİNME", "YERİNMEK",
			"YERKÜRE", "YERLEŞİK", "YERLEŞİM", "YERLEŞKE", "YERLEŞME", "YERLİ", "YERME", "YERMECİ", "YERMEK", "YERMELİ", "YERÖTE",
			"YERSEL", "YERSİZ", "YERYÜZÜ", "YESYENİ", "YEŞERME", "YEŞERMEK", "YEŞERTİ", "YEŞERTME", "YEŞİL", "YEŞİLBAŞ",
			"YEŞİLLİ", "YEŞİLLİK", "YEŞİM", "YETENEK", "YETER", "YETERLİ", "YETERLİK", "YETERSİZ", "YETİ", "YETİK", "YETİM",
			"YETİMLİK", "YETİNGEN", "YETİNME", "YETİNMEK", "YETİRME", "YETİRMEK", "YETİŞEK", "YETİŞİM", "YETİŞKİN", "YETİŞME",
			"YETİŞMEK", "YETİŞMİŞ", "YETKE", "YETKELİ", "YETKİ", "YETKİLİ", "YETKİN", "YETKİSİZ", "YETME", "YETMEK", "YETMİŞ",
			"YETMİŞER", "YEVMİ", "YEVMİYE", "YEYGİ", "YEZİDİ", "YEZİT", "YEZİTLİK", "YIĞDIRMA", "YIĞILI", "YIĞILMA", "YIĞILMAK",
			"YIĞIN", "YIĞINAK", "YIĞINLA", "YIĞINTI", "YIĞIŞ", "YIĞIŞIK", "YIĞIŞIM", "YIĞIŞMA", "YIĞIŞMAK", "YIĞMA", "YIĞMAK", "YIKAMA",
			"YIKAMAK", "YIKANIŞ", "YIKANMA", "YIKANMAK", "YIKATMA", "YIKATMAK", "YIKAYICI", "YIKAYIŞ", "YIKI", "YIKICI", "YIKIK",
			"YIKILIŞ", "YIKILMA", "YIKILMAK", "YIKIM", "YIKIMCI", "YIKINTI", "YIKIŞ", "YIKIŞMA", "YIKIŞMAK", "YIKKIN", "YIKMA", "YIKMACI",
			"YIKMAK", "YIKTIRMA", "YIL", "YILAN", "YILANCIK", "YILANCIL", "YILBAŞI", "YILDIRAK", "YILDIRAK", "YILDIRIM", "YILDIRMA",
			"YILDIZ", "YILDIZLI", "YILDIZSI", "YILGI", "YILGIN", "YILGINCA", "YILIK", "YILIŞIK", "YILIŞKAN", "YILIŞMA", "YILIŞMAK",
			"YILKI", "YILKICI", "YILKILIK", "YILLAMA", "YILLAMAK", "YILLANMA", "YILLARCA", "YILLATMA", "YILLIK", "YILLIKÇI", "YILLIKLI",
			"YILMA", "YILMAK", "YILMAZ", "YIPRAK", "YIPRAMAK", "YIPRANMA", "YIPRATMA", "YIR", "YIRIK", "YIRLAMA", "YIRLAMAK", "YIRTICI",
			"YIRTIK", "YIRTIKÇA", "YIRTILIŞ", "YIRTILMA", "YIRTINIŞ", "YIRTINMA", "YIRTIŞ", "YIRTLAK", "YIRTMA", "YIRTMAÇ", "YIRTMAK",
			"YISA", "YIVA", "YIVIŞIK", "YIVIŞMA", "YIVIŞMAK", "YİDDİŞ", "YİĞİT", "YİĞİTÇE", "YİĞİTLİK", "YİLBİK", "YİNE", "YİNELEME",
			"YİRİK", "YİRMİ", "YİRMİLİK", "YİRMİNCİ", "YİRMİŞER", "YİTİK", "YİTİKLİK", "YİTİM", "YİTİRİŞ", "YİTİRME", "YİTİRMEK",
			"YİTME", "YİTMEK", "YİV", "YİVAÇAR", "YİVLEME", "YİVLEMEK", "YİVLİ", "YİYECEK", "YİYİCİ", "YİYİM", "YİYİMLİ", "YİYİNTİ",
			"YİYİŞ", "YOBAZ", "YOBAZCA", "YOBAZLIK", "YOGA", "YOGİ", "YOĞ", "YOĞALMA", "YOĞALMAK", "YOĞALTIM", "YOĞALTMA", "YOĞRULMA",
			"YOĞRUM", "YOĞUN", "YOĞUNLAÇ", "YOĞUNLUK", "YOĞURMA", "YOĞURMAK", "YOĞURT", "YOĞURTÇU", "YOĞURTLU", "YOĞURTMA", "YOĞURUM",
			"YOK", "YOKÇU", "YOKÇULUK", "YOKLAMA", "YOKLAMAK", "YOKLANMA", "YOKLATMA", "YOKLUK", "YOKSA", "YOKSUL", "YOKSUN", "YOKSUNLU",
			"YOKSUNMA", "YOKSUZ", "YOKUM", "YOKUŞ", "YOKUŞÇU", "YOL", "YOLAK", "YOLCU", "YOLCULUK", "YOLDAŞ", "YOLDURMA", "YOLGEÇEN",
			"YOLKESEN", "YOLLAMA", "YOLLAMAK", "YOLLANMA", "YOLLU", "YOLLUK", "YOLMA", "YOLMAK", "YOLSUZ", "YOLUK", "YOLUNA", "YOLUNMA",
			"YOLUNMAK", "YOLUYLA", "YOLÜSTÜ", "YOM", "YOMA", "YOMSUZ", "YONCA", "YONCALIK", "YONGA", "YONGAR", "YONMA", "YONMAK",
			"YONT", "YONTMA", "YONTMAK", "YONTU", "YONTUCU", "YONTUK", "YONTULMA", "YONULMAK", "YORDAM", "YORDURMA", "YORGA", "YORGAN",
			"YORGUN", "YORMA", "YORMAK", "YORMAK", "YORTMA", "YORTMAK", "YORTU", "YORUCU", "YORULMA", "YORULMAK", "YORULMAK", "YORUM",
			"YORUMCU", "YOSMA", "YOSMACA", "YOSMALIK", "YOSUN", "YOSUNCUL", "YOSUNLU", "YOZ", "YOZCU", "YOZLAŞMA", "YOZLUK", "YÖN",
			"YÖNDEN", "YÖNDEŞ", "YÖNELİK", "YÖNELİM", "YÖNELİŞ", "YÖNELME", "YÖNELMEK", "YÖNELTEÇ", "YÖNELTİM", "YÖNELTME", "YÖNERGE",
			"YÖNETİCİ", "YÖNETİM", "YÖNETİŞ", "YÖNETME", "YÖNETMEK", "YÖNETMEN", "YÖNETSEL", "YÖNEYLEM", "YÖNLÜ", "YÖNSEME",
			"YÖNSÜZ", "YÖNTEM", "YÖNTEMLİ", "YÖRE", "YÖRESEL", "YÖRÜK", "YÖRÜK", "YÖRÜNGE", "YUDUM", "YUDUMLUK", "YUF", "YUFKA",
			"YUFKACI", "YUFKALIK", "YUGOSLAV", "YUĞ", "YUH", "YUHA", "YUHALAMA", "YUKAÇ", "YUKARDA", "YUKARDAN", "YUKARI", "YUKARIDA",
			"YUKARISI", "YULAF", "YULAR", "YUMA", "YUMAK", "YUMAK", "YUMDURMA", "YUMMA", "YUMMAK", "YUMRU", "YUMRUCUK", "YUMRUK",
			"YUMRULUK", "YUMUK", "YUMULMA", "YUMULU", "YUMURCAK", "YUMURTA", "YUMUŞ", "YUMUŞAK", "YUMUŞAMA", "YUNA", "YUNAK", "YUNAN",
			"YUNANCA", "YUNANLI", "YUNMA", "YUNMAK", "YURDU", "YURT", "YURTLUK", "YURTSAL", "YURTSAMA", "YURTSUZ", "YURTTAŞ",
			"YUSUFÇUK", "YUSYUMRU", "YUTAK", "YUTKUNMA", "YUTMA", "YUTMAK", "YUTTURMA", "YUTULMA", "YUTULMAK", "YUVA", "YUVAK",
			"YUVALAMA", "YUVALI", "YUVAR", "YUVARLAK", "YUVGU", "YÜCE", "YÜCELİK", "YÜCELİM", "YÜCELİŞ", "YÜCELME", "YÜCELMEK",
			"YÜCELTME", "YÜĞRÜK", "YÜK", "YÜKÇÜ", "YÜKÇÜLÜK", "YÜKLEM", "YÜKLEME", "YÜKLEMEK", "YÜKLENME", "YÜKLETME", "YÜKLEYİŞ",
			"YÜKLÜ", "YÜKLÜCE", "YÜKLÜK", "YÜKLÜLÜK", "YÜKSEK", "YÜKSELİM", "YÜKSELİŞ", "YÜKSELME", "YÜKSELTİ", "YÜKSÜK", "YÜKSÜNME",
			"YÜKÜM", "YÜKÜMLÜ", "YÜKÜN", "YÜKÜNME", "YÜLGÜ", "YÜLÜK", "YÜLÜME", "YÜLÜMEK", "YÜLÜNME", "YÜLÜNMEK", "YÜN", "YÜNLÜ",
			"YÜPÜRMEK", "YÜREGİR", "YÜREK", "YÜREKLİ", "YÜREKSİZ", "YÜREKTEN", "YÜRÜK", "YÜRÜK", "YÜRÜKLÜK", "YÜRÜME", "YÜRÜMEK",
			"YÜRÜNME", "YÜRÜNMEK", "YÜRÜRLÜK", "YÜRÜTEÇ", "YÜRÜTME", "YÜRÜTMEK", "YÜRÜTÜCÜ", "YÜRÜTÜM", "YÜRÜYÜŞ", "YÜSRÜ", "YÜZ",
			"YÜZ", "YÜZBAŞI", "YÜZBEYÜZ", "YÜZDE", "YÜZDELİK", "YÜZDEN", "YÜZDÜRME", "YÜZER", "YÜZERLİK", "YÜZEY", "YÜZEYSEL", "YÜZGEÇ",
			"YÜZLEME", "YÜZLEMEK", "YÜZLENME", "YÜZLER", "YÜZLERCE", "YÜZLEŞME", "YÜZLÜ", "YÜZLÜK", "YÜZME", "YÜZMEK", "YÜZMEK", "YÜZSÜZ",
			"YÜZSÜZCE", "YÜZÜCÜ", "YÜZÜK", "YÜZÜLME", "YÜZÜLMEK", "YÜZÜNCÜ", "YÜZÜNDEN", "YÜZÜSTÜ", "YÜZÜŞ", "YÜZYIL", "ZAAF", "ZABIT",
			"ZABITA", "ZABİT", "ZABİTAN", "ZABİTLİK", "ZAÇ", "ZADE", "ZADEGAN", "ZAFER", "ZAFİYET", "ZAFRAN", "ZAĞ", "ZAĞANOS", "ZAĞAR",
			"ZAĞARA", "ZAĞARCI", "ZAĞARLIK", "ZAĞCI", "ZAĞCILIK", "ZAĞLAMA", "ZAĞLAMAK", "ZAĞLANMA", "ZAĞLI", "ZAHİR", "ZAHİR", "ZAHİRDE",
			"ZAHİRE", "ZAHİREN", "ZAHİRİ", "ZAHİT", "ZAHİTLİK", "ZAHMET", "ZAHMETLİ", "ZAHTER", "ZAİL", "ZAİRELİ", "ZAİT", "ZAKKUM",
			"ZAKKUMLU", "ZALİM", "ZALİMANE", "ZALİMCE", "ZALİMLİK", "ZAM", "ZAMAN", "ZAMANE", "ZAMANLA", "ZAMANLI", "ZAMANSIZ", "ZAMBAK",
			"ZAMBUR", "ZAMİR", "ZAMK", "ZAMKİNOS", "ZAMKLAMA", "ZAMKLI", "ZAMLANMA", "ZAMME", "ZAMMETME", "ZAMPARA", "ZAN", "ZANAAT",
			"ZANAATÇI", "ZANGIRTI", "ZANGOÇ", "ZANKA", "ZANLI", "ZANNETME", "ZAPARTA", "ZAPİNG", "ZAPPİNO", "ZAPT", "ZAPTİYE", "ZAR",
			"ZAR", "ZARAFET", "ZARAR", "ZARARINA", "ZARARLI", "ZARARSIZ", "ZARCI", "ZARF", "ZARFÇI", "ZARFFİİL", "ZARFINDA", "ZARFLAMA",
			"ZARFLI", "ZARGANA", "ZARİF", "ZARİFANE", "ZARİFÇE", "ZARİFLİK", "ZARP", "ZARPLI", "ZARSI", "ZARTA", "ZARURET", "ZARURİ",
			"ZAT", "ZATEN", "ZATİ", "ZATİ", "ZATÜRREE", "ZAVALLI", "ZAVİYE", "ZAVİYEVİ", "ZAVURT", "ZAYIF", "ZAYİ", "ZAYİAT", "ZAYİÇE",
			"ZEAMET", "ZEBAN", "ZEBANİ", "ZEBANZET", "ZEBELLA", "ZEBERCET", "ZEBRA", "ZEBUN", "ZEBUNLUK", "ZEBUR", "ZECİR", "ZECREN",
			"ZECRİ", "ZEDELEME", "ZEDELİ", "ZEDESİZ", "ZEFİR", "ZEFİR", "ZEHAP", "ZEHİR", "ZEHİRLİ", "ZEHİRSİZ", "ZEHRETME", "ZEHROLMA",
			"ZEKA", "ZEKAT", "ZEKAVET", "ZEKER", "ZEKİ", "ZEKİCE", "ZELİL", "ZELVE", "ZELZELE", "ZEM", "ZEMBEREK", "ZEMBİL", "ZEMHERİ",
			"ZEMİN", "ZEMİNDE", "ZEMİNLİ", "ZEMİNLİK", "ZEMMETME", "ZEMZEM", "ZEN", "ZENCEFİL", "ZENCERF", "ZENCİ", "ZENCİR",
			"ZENCİREK", "ZENDOST", "ZENGİN", "ZENNE", "ZENNECİ", "ZENNELİK", "ZEPHİYE", "ZEPLİN", "ZER", "ZERAVENT", "ZERDALİ", "ZERDE",
			"ZERDEÇAL", "ZERDEVA", "ZERDÜŞTİ", "ZERK", "ZERRE", "ZERRİN", "ZERZEVAT", "ZEVAHİR", "ZEVAL", "ZEVALİ", "ZEVALSİZ", "ZEVAT",
			"ZEVCE", "ZEVCELİK", "ZEVÇ", "ZEVEBAN", "ZEVK", "ZEVKLİ", "ZEVKSİZ", "ZEVZEK", "ZEVZEKÇE", "ZEYBEK", "ZEYİL", "ZEYREK",
			"ZEYREK", "ZEYTİN", "ZEYTİNCİ", "ZEYTİNLİ", "ZEYTİNSİ", "ZEYTUNİ", "ZIBARMA", "ZIBARMAK", "ZIBIDI", "ZIBIN", "ZIDDİYET",
			"ZIH", "ZIHLAMA", "ZIHLAMAK", "ZIHLANMA", "ZIHLI", "ZIKKIM", "ZILGIT", "ZIMBA", "ZIMBALI", "ZIMBIRTI", "ZIMNEN", "ZIMNINDA",
			"ZIMNİ", "ZIMPARA", "ZINDIK", "ZINGADAK", "ZINGIRTI", "ZINK", "ZIP", "ZIPÇIKTI", "ZIPIR", "ZIPIRLIK", "ZIPKA", "ZIPKIN",
			"ZIPKINCI", "ZIPLAMA", "ZIPLAMAK", "ZIPLATMA", "ZIPPADAK", "ZIPZIP", "ZIRCAHİL", "ZIRDELİ", "ZIRH", "ZIRHLI", "ZIRHSIZ",
			"ZIRILTI", "ZIRLAK", "ZIRLAMA", "ZIRLAMAK", "ZIRLATMA", "ZIRNIK", "ZIRTAPOZ", "ZIRTLAK", "ZIRVA", "ZIT", "ZITLANMA",
			"ZITLAŞMA", "ZITLIK", "ZIVANA", "ZIVANALI", "ZIYA", "ZIYPAK", "ZİBİDİ", "ZİFAF", "ZİFİR", "ZİFİRİ", "ZİFOS", "ZİFT",
			"ZİFTLEME", "ZİGOT", "ZİHAF", "ZİHAYAT", "ZİHİN", "ZİHİNCE", "ZİHİNSEL", "ZİHNEN", "ZİHNİ", "ZİHNİYE", "ZİHNİYET",
			"ZİKIYMET", "ZİKİR", "ZİKRETME", "ZİKZAK", "ZİKZAKLI", "ZİL", "ZİLHİCCE", "ZİLKADE", "ZİLLET", "ZİLLİ", "ZİLSİZ",
			"ZİLVE", "ZİLYET", "ZİMAMDAR", "ZİMMET", "ZİMMİ", "ZİNA", "ZİNCİFRE", "ZİNCİR", "ZİNCİRLİ", "ZİNDAN", "ZİNDANCI",
			"ZİNDE", "ZİNDELİK", "ZİNHAR", "ZİR", "ZİRA", "ZİRA", "ZİRAAT", "ZİRAATÇI", "ZİRAİ", "ZİRKON", "ZİRVE", "ZİRZOP",
			"ZİRZOPÇA", "ZİVİRCİK", "ZİYA", "ZİYADAR", "ZİYADE", "ZİYAFET", "ZİYAN", "ZİYANKAR", "ZİYANSIZ", "ZİYARET", "ZİYNET",
			"ZLOTİ", "ZODYAK", "ZOKA", "ZOM", "ZONA", "ZONKLAMA", "ZOOLOG", "ZOOLOJİ", "ZOOSPOR", "ZOOTEKNİ", "ZOR", "ZORAKİ", "ZORBA",
			"ZORBACA", "ZORBALIK", "ZORCA", "ZORGU", "ZORGULU", "ZORLA", "ZORLAMA", "ZORLAMAK", "ZORLANIŞ", "ZORLANMA", "ZORLAŞMA",
			"ZORLAYIŞ", "ZORLU", "ZORLUK", "ZORLUKLA", "ZORSUNMA", "ZORUNLU", "ZORUNLUK", "ZUHUR", "ZUHURAT", "ZUHURİ", "ZULA", "ZULMET",
			"ZULMETME", "ZULÜM", "ZUM", "ZURNA", "ZURNACI", "ZURNAPA", "ZURNAZEN", "ZURT", "ZÜBDE", "ZÜCACİYE", "ZÜĞÜRT", "ZÜHAL",
			"ZÜHRE", "ZÜHREVİ", "ZÜHT", "ZÜHUL", "ZÜKAM", "ZÜL", "ZÜLAL", "ZÜLCELAL", "ZÜLFARİS", "ZÜLFARUZ", "ZÜLFİKAR", "ZÜLFÜYAR",
			"ZÜLÜF", "ZÜLÜFLÜ", "ZÜMRE", "ZÜMRÜDİ", "ZÜMRÜT", "ZÜPPE", "ZÜPPECE", "ZÜPPELİK", "ZÜRAFA", "ZÜRRA", "ZÜRRİYET" };

	/**
	 * Returns true when word is found in dict and false otherwise, including for any word outside
	 * the first-to-last range. A word counts as found in one of two ways: Misc.compareString
	 * reports 0 against the middle entry, or String.compareTo reports 0 against an entry in the
	 * half left after the split. With this array that comes to one pivot comparison plus a scan
	 * over about half the entries. The method has no side effects.
	 */
	public static boolean isIn(String word) {
		// Early rejection: a word that sorts before ÜÇLEŞMEK or after ZÜRRİYET under
		// Misc.compareString cannot be in this list, so the method skips straight to return false.
		// Both ends are inclusive, so the first and last words pass this test and are reached
		// later by the scan. Misc.compareString is used both here and in the split, so the
		// accepted range and the narrowing follow the same ordering.
		if (Misc.compareString(word, dict[0]) >= 0 && Misc.compareString(word, dict[dict.length - 1]) <= 0) {
			// up and down are inclusive indices. up starts at the last valid index, not at
			// dict.length, which is why the scan below runs while i <= up.
			int up = dict.length - 1;
			int down = 0;
			// Floor of the midpoint. For an array of 2001 entries, up = 2000 and down = 0 give
			// middle = 1000. Indices here stay far below Integer.MAX_VALUE, so up + down cannot
			// overflow.
			int middle = (up + down) / 2;
			// Only the sign matters: positive means word sorts after dict[middle], negative means
			// before, and zero means a match.
			int compareResult;
			// narrow the range by bisection, then scan what is left linearly
			do {
				// A zero result ends the search at once with true. This is the only place where a
				// match reported by Misc.compareString, rather than exact string equality, makes
				// the method succeed.
				compareResult = Misc.compareString(word, dict[middle]);
				// The bound moves to middle itself, not middle plus or minus one, so the entry
				// just compared stays inside the range. That costs one repeated comparison in the
				// scan and keeps the bounds simple. Continuing the example, a word after
				// dict[1000] sets down to 1000 and leaves up at 2000, and a word before it sets up
				// to 1000 and leaves down at 0.
				if (compareResult > 0)
					down = middle;
				else if (compareResult < 0)
					up = middle;
				else
					return true;
				// Recomputed after each move. In the example it becomes (2000 + 1000) / 2 = 1500,
				// but the loop condition is tested next and the loop exits before this value is
				// used.
				middle = (up + down) / 2;
			} while (Math.abs(down - up) > 10000);
			// The loop repeats only while up and down are more than 10000 apart. This array is far
			// shorter than 10001 entries, so after one pass the span is at most dict.length - 1
			// and the do-while body runs exactly once. The scan then covers the half that remains,
			// down to up inclusive. Because it tests every index in that half, only the comparison
			// with the middle entry depends on the order of the entries. Including up also reaches
			// the last entry, which the single split does not compare.
			for (int i = down; i <= up; i++) {
				// String.compareTo returns 0 only when the two strings are equal, so a hit here
				// needs an exact char-for-char match, case included. This is stricter than the
				// Misc.compareString test used at the pivot. If a null word ever got this far,
				// word.compareTo would throw NullPointerException.
				if (word.compareTo(dict[i]) == 0)
					return true;
			}
		}
		// Reached when the word lies outside the first-to-last range, or when neither the pivot
		// comparison nor the scan of the remaining half matched it.
		return false;
	}

	/**
	 * Diagnostic pass that prints each entry for which Misc.hasABadChar returns true to standard
	 * output, one per line, in array order. It returns nothing and leaves dict unchanged. A
	 * duplicated word that is flagged is printed once for each copy.
	 */
	public static void findBadCharWords() {
		// Visits every index from 0 to dict.length - 1, so every entry is checked. Unlike isIn, an
		// empty array would simply print nothing.
		for (int i = 0; i < dict.length; i++) {
			// Which characters count as bad is decided entirely by Misc.hasABadChar; this loop
			// only chooses what to print.
			if (Misc.hasABadChar(dict[i]))
				System.out.println(dict[i]);
		}
	}
}
